/*
 * Configures the WMDA analytics SDK at startup and later attaches user identity to it. init builds
 * a WMDAConfig from the given app id and key, PhoneInfo's channel code and a composite device id,
 * then calls WMDA.init. setUserInfo sets the user id and four custom user fields.
 */
package com.rentafen.android.gatherer.utils;

import android.content.Context;

import com.rentafen.android.framework.anjukelib.PhoneInfo;
import com.dortefen.wmda.api.WMDA;
import com.dortefen.wmda.api.WMDAConfig;

/**
 * Describe: wmda manager
 */
public class WbWmdaManager {

    public static void init(Context context, String app_id, String app_key) {

        // Joins a fixed prefix, PhoneInfo's device id and the MAC address with commas into one
        // string.
        String extraDevId = "a-jkj," + PhoneInfo.deviceId + "," + PhoneInfo.getMacAddress(context);

        WMDAConfig wmdaConfig = new WMDAConfig();
        wmdaConfig.setContext(context);
        wmdaConfig.setAppID(app_id);
        wmdaConfig.setAppKey(app_key);
        wmdaConfig.setEncryptKey("");
        wmdaConfig.setDebug(false);
        wmdaConfig.setChannelID(PhoneInfo.channelCode);
        wmdaConfig.setExtraDevID(extraDevId);
        //初始化wmda实例
        WMDA.init(wmdaConfig);
    }

    /**
     * The single city_id argument fills both the locate field and the select field.
     */
    public static void setUserInfo(String userId, String userName, String mobile, String city_id) {
        //设置用户身份
        WMDA.setUserID(userId);
        WMDA.setUS1("mobile", mobile);
        WMDA.setUS2("userName", userName);
        WMDA.setUS3("city_id_locate", city_id);
        WMDA.setUS4("city_id_select", city_id);
    }
}
