// Stand-in for the analytics vendor SDK's WMDAConfig: the settings given to WMDA.init.
package com.dortefen.wmda.api;

import android.content.Context;

public class WMDAConfig {
    Context context;
    String appId;
    String appKey;
    String encryptKey;
    boolean debug;
    String channelId;
    String extraDevId;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAppID(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setChannelID(String channelId) {
        this.channelId = channelId;
    }

    public void setExtraDevID(String extraDevId) {
        this.extraDevId = extraDevId;
    }
}
