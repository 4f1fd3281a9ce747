// Stand-in for the object-storage upload SDK's WFilePathInfo: what to upload (the local file, its
// hash and size, the storage path) and where (app id and bucket, by default those of
// WosConfig; subclasses may supply others).
package com.dortefen.wos;

import android.text.TextUtils;

import com.dortefen.wos.api.WosConfig;

public class WFilePathInfo {
    private final String filePath;
    private final String fileHash;
    private final String apiUrl;
    private final long fileSize;

    public WFilePathInfo(String filePath, String fileHash, String apiUrl, long fileSize) {
        this.filePath = filePath;
        this.fileHash = fileHash;
        this.apiUrl = apiUrl;
        this.fileSize = fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileHash() {
        return fileHash;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getBucket() {
        return WosConfig.bucketId;
    }

    public String getAppId() {
        return WosConfig.appId;
    }

    /** The storage host to use instead of the SDK's; none by default. */
    public String getApiHost() {
        return null;
    }

    /** A task needs a local file path and the app id and bucket to store it under. */
    public boolean checkValid() {
        return !TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(getAppId()) && !TextUtils.isEmpty(getBucket());
    }
}
