/*
 * Asks the context to refresh its location bar when it is a LocationAppBarActivity; any other
 * context is left untouched.
 */
package com.rentafen.android.framework.utils;

import android.content.Context;

import com.rentafen.android.framework.base.activity.LocationAppBarActivity;

/**
 * 当前activity超轻量级工具类，实际框架专用
 */
public class SimpleAcitivityUtil {
    public static void refreshLocationBar(Context context) {
        if (context instanceof LocationAppBarActivity) {
            ((LocationAppBarActivity) context).refreshWhenLocationChange();
        }
    }
}
