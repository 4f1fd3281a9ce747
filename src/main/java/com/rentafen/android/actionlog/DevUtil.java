/*
 * Writes debug and error messages to the Android log under TAG only when the configuration's
 * debuggable flag is set. It reads the singleton's configuration, so init must have run first.
 */
package com.rentafen.android.actionlog;

import android.util.Log;

/**
 * 打印log帮助类，仅在debuggable为true时输出log
 */

public final class DevUtil {

    /**
     * 日志输出tag
     */
    public static final String TAG = "actionlog";

    public static void debug(String msg) {
        ActionLog instance = ActionLog.getInstance();
        if (instance.configuration.debuggable) {
            Log.d(TAG, msg);
        }
    }

    public static void error(String msg) {
        ActionLog instance = ActionLog.getInstance();
        if (instance.configuration.debuggable) {
            Log.e(TAG, msg);
        }
    }

}
