// Stand-in for the object-storage upload SDK's WosConfig: the SDK-wide settings that
// WUploadManager.init fills in.
package com.dortefen.wos.api;

import android.content.Context;

import com.dortefen.wos.factory.TaskFactory;

public class WosConfig {
    public static Context appContext;
    public static String appId;
    public static String bucketId;
    public static TaskFactory taskFactory;
    public static boolean debugEnabled;
    /** The SDK's test-environment switch; this stand-in has one backend and only logs it. */
    public static boolean debugMode;

    public static boolean isDebug() {
        return debugEnabled;
    }

    public static void setDebug(boolean debug) {
        debugEnabled = debug;
    }

    public static void setDebugMode(boolean mode) {
        debugMode = mode;
    }
}
