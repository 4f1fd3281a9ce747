/*
 * Lets bucket, appId and apiHost be overridden per instance on top of WFilePathInfo; the other
 * file data goes straight to the parent constructor.
 */
package com.rentafen.workbench.module.video.manage.model;

import android.text.TextUtils;

import com.dortefen.wos.WFilePathInfo;

public class BrokerFilePathInfo extends WFilePathInfo {
    private String bucket;
    private String appId;
    private String apiHost;

    public BrokerFilePathInfo(String filePath, String fileHash, String apiUrl, long fileSize) {
        super(filePath, fileHash, apiUrl, fileSize);
    }

    @Override
    public String getBucket() {
       // A null or empty local value falls back to the parent's getter, so setting "" restores the
       // inherited value.
       return TextUtils.isEmpty(bucket) ? super.getBucket() : bucket;
    }

    @Override
    public String getAppId() {
        return TextUtils.isEmpty(appId) ? super.getAppId() : appId;
    }

    @Override
    public String getApiHost() {
        return TextUtils.isEmpty(apiHost) ? super.getApiHost() : apiHost;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setApiHost(String apiHost) {
        this.apiHost = apiHost;
    }
}
