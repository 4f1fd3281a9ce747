package com.rentafen.android.gatherer.testing;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The crash-report service is the device's and its vendor's: on the JVM its SDK would report to
 * the vendor's servers and end the whole test process on any uncaught exception. Here it is not
 * started; the app's calls into it do nothing. Registered for all runs in robolectric.properties.
 */
@Implements(CrashReport.class)
public class ShadowCrashReport {

    @Implementation
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }

    @Implementation
    public static void setAppChannel(Context context, String channel) {
    }

    @Implementation
    public static void putUserData(Context context, String key, String value) {
    }

    @Implementation
    public static void setUserId(String userId) {
    }
}
