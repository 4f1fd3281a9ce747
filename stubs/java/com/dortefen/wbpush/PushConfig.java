// Stand-in for the push vendor SDK's PushConfig: the settings given to Push.initPush.
package com.dortefen.wbpush;

public class PushConfig {
    String appId;
    String appKey;
    String appPn;
    boolean enableLog;

    public PushConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public PushConfig setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public PushConfig setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
        return this;
    }

    public PushConfig setAppPn(String appPn) {
        this.appPn = appPn;
        return this;
    }
}
