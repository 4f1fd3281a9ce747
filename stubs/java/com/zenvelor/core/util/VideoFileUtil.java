// Stand-in for the video SDK's VideoFileUtil: file removal for clips it no longer needs.
package com.zenvelor.core.util;

import com.zenvelor.core.other.ThreadPoolHelper;

import java.io.File;

public class VideoFileUtil {

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }

    public static void cleanupFileAsync(final String path) {
        ThreadPoolHelper.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                deleteFile(path);
            }
        });
    }
}
