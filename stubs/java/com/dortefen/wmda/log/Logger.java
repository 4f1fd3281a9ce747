// Stand-in for the analytics vendor SDK's Logger: writes to the Android log.
package com.dortefen.wmda.log;

import android.util.Log;

public class Logger {
    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
