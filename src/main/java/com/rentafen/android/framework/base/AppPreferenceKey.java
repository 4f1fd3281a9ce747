package com.rentafen.android.framework.base;

/**
 * Function: define all of preferences's key. <br/>
 * NOTE: these key is for business
 */
public class AppPreferenceKey {

    /**
     * Stored values live under these strings, so changing one leaves data saved under the old key
     * unreachable.
     */
    public static String openOf = "open_of";
    /** 用户登陆信息 token */
    public static String TOKEN = "token";
    /** 广告信息 */
    public static String advFileName = "advFileName";
    /** 旧版广告信息 */
    public static String advFileNameOld = "advFileNameOld";
}
