// Stand-in for the object-storage upload SDK's UploadTask2: one file to upload, known by a key
// built from where it goes and what it is (the same file to the same place gets the same key).
package com.dortefen.wos.task;

import com.dortefen.wos.WFilePathInfo;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UploadTask2 {
    private final String key;
    private volatile WFilePathInfo pathInfo;

    public UploadTask2(WFilePathInfo pathInfo) {
        this.pathInfo = pathInfo;
        this.key = buildKey(pathInfo);
    }

    public static String buildKey(WFilePathInfo pathInfo) {
        String source = pathInfo.getAppId() + "|" + pathInfo.getBucket() + "|" + pathInfo.getFilePath()
                + "|" + pathInfo.getFileHash();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(source.hashCode());
        }
    }

    /** Takes the newer description of the same file (e.g. a fresh storage path). */
    public void update(WFilePathInfo pathInfo) {
        this.pathInfo = pathInfo;
    }

    public String getKey() {
        return key;
    }

    public WFilePathInfo getPathInfo() {
        return pathInfo;
    }
}
