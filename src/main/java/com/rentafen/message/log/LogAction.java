/*
 * Defines log action codes as public string constants, each the prefix "4-" plus a six-digit
 * number, in two runs of five (110000 to 110004 and 120000 to 120004). The fields are not final,
 * so any caller can reassign them.
 */
package com.rentafen.message.log;

public class LogAction {

    public static String ACTION_110000 = "4-110000";
    public static String ACTION_110001 = "4-110001";
    public static String ACTION_110002 = "4-110002";
    public static String ACTION_110003 = "4-110003";
    public static String ACTION_110004 = "4-110004";

    public static String ACTION_120000 = "4-120000";
    public static String ACTION_120001 = "4-120001";
    public static String ACTION_120002 = "4-120002";
    public static String ACTION_120003 = "4-120003";
    public static String ACTION_120004 = "4-120004";
}
