// Stand-in for the pull-to-refresh library's Utils (only the text formatting the app uses).
package com.andview.refreshview.utils;

public class Utils {
    public static String format(String format, int args) {
        return String.format(format, args);
    }
}
