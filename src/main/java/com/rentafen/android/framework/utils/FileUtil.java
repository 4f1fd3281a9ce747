/*
 * Builds file paths for cached captures and saved videos. Both prefer the app's external storage
 * and fall back to internal storage when it is unavailable.
 */
package com.rentafen.android.framework.utils;

import android.content.Context;
import android.os.Environment;

import com.rentafen.android.framework.base.BaseApplication;

import java.io.File;

public class FileUtil {

    public static String getCacheFilePath(String suffix) {
        String cameraPath;
        Context ctx = BaseApplication.getContext();

        if (suffix == null) {
            suffix = "";
        }

        if (ctx.getExternalCacheDir() != null) {
            // Only a path is built, and no file is created. Two calls in the same millisecond with
            // the same suffix return the same path.
            cameraPath = ctx.getExternalCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + suffix;
        } else {
            cameraPath = ctx.getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + suffix;
        }

        return cameraPath;
    }

    /**
     * 视频保存目录（应用外部存储的视频目录，没有外部存储时用内部存储），目录不存在时创建
     */
    public static String getVideoSaveDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "video");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
