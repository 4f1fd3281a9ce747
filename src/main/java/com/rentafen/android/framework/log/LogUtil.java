package com.rentafen.android.framework.log;

import com.rentafen.android.framework.utils.LogTool;

/**
 * 调试日志
 */
public class LogUtil {

    public static void log(String tag, String msg) {
        LogTool.d(tag, msg);
    }
}
