// Stand-in for the video SDK's MP4ParserUtil, which rewrites an MP4's rotation matrix into a new
// file. No MP4 is parsed: the file is copied as it is.
package com.zenvelor.muxer;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MP4ParserUtil {

    public static boolean rotateVideo(String sourcePath, String targetPath, int orientation) {
        try (InputStream in = new FileInputStream(sourcePath);
             OutputStream out = new FileOutputStream(targetPath)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
