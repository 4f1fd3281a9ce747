/*
 * A static logger that sends debug, warning and info messages to Logcat with a fixed prefix. When
 * file logging is on, it also appends each message to a file as a line with a timestamp and the
 * process id. A single static switch turns all output on or off.
 */
package com.rentafen.android.framework.utils;

import android.util.Log;

import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class LogTool {

    private static boolean enabled = true;
    private static boolean fileLogEnabled = false;
    private static String logFilePath;


    /**
     * Timestamp pattern for file lines: month, day and time to the millisecond, with no year.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");

    public static void setEnable(boolean value) {
        enabled = value;
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            // The prefix is added before both outputs, so Logcat and the file get identical text.
            msg = "Acme:" + msg;
            Log.d(tag, msg);
            writeToFile(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (enabled) {
            msg = "Acme:" + msg;
            Log.w(tag, msg);
            writeToFile(tag, msg);

        }
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            msg = "Acme:" + msg;
            Log.i(tag, msg);
            writeToFile(tag, msg);

        }
    }

    /**
     * Opens the file in append mode on every call and closes it straight away, so no handle stays
     * open between messages; any failure is printed and swallowed and never reaches the caller.
     */
    private static void writeToFile(String tag, String msg) {
        if (fileLogEnabled) {
            FileWriter fileWriter = null;
            try {
                fileWriter = new FileWriter(logFilePath, true);
                // Line layout: timestamp, "pid=" and the process id, tag, a colon, the message and
                // a newline.
                fileWriter.write(String.format("%s pid=%d %s: %s\n", dateFormat.format(new Date()), android.os.Process.myPid(), tag, msg));
                fileWriter.flush();
                fileWriter.close();
            } catch (Throwable e) {
                e.printStackTrace();
                try {
                    if (fileWriter != null) {
                        fileWriter.close();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }
}
