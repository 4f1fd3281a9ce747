/*
 * Development logging hooks that do nothing: isDebug always returns false, and logToGatherer
 * forwards to debug, whose body is empty.
 */
package com.rentafen.android.framework.utils;

public final class DevUtil {

    public static boolean isDebug() {
        return false;
    }

    public static void verbose(String tag, String msg) {
    }

    public static void error(String tag, String msg) {
    }

    public static void logToGatherer(String msg) {
        debug("_gatherer_log", msg);
    }

    public static void debug(String tag, String msg) {
    }

}
