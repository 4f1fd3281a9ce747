/*
 * Keeps the API host that request URLs are built on. It starts at the production host and can be
 * switched by environment code. setEnvironment picks the host and then rebuilds the cached Urls so
 * their strings carry the new host.
 */
package com.rentafen.android.framework.http;

public class ApiHostUtil {
    public static String uploadUrl = "http://upd1.img.example/upload";
    public static String imageBaseUrl = "http://upd1.img.example/";
    private static String host;

    static {
        resetHost();
    }

    public static String getHost() {
        return host;
    }

    /**
     * This alone does not rebuild Urls, so existing Urls strings keep the earlier host.
     */
    public static void resetHost() {
        host = "https://api.host.example";
    }

    public static void setEnvironment(int environment) {
        // The host must be set before Urls.reset, because the rebuilt Urls reads getHost. An
        // unknown code sets an empty host, which leaves path-only URLs.
        host = resolveHost(environment);
        Urls.reset();
    }

    // 69905: 正式环境, 139810: beta 环境, 209715: 测试环境
    private static String resolveHost(int environment) {
        switch (environment) {
            case 69905:
                return "https://api.host.example";
            case 139810:
                return "https://apibeta.host.example";
            case 209715:
                return "https://apitest.host.example";
            default:
                return "";
        }
    }

    /**
     * Uses the same codes as resolveHost, and unknown codes give an empty name.
     */
    public static String getEnvironmentName(int environment) {
        switch (environment) {
            case 69905:
                return "Product";
            case 139810:
                return "BETA";
            case 209715:
                return "Test";
            default:
                return "";
        }
    }
}
