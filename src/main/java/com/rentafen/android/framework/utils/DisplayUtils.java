/*
 * init copies the display metrics and configuration of the given context's resources into static
 * fields shared by the whole class.
 */
package com.rentafen.android.framework.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class DisplayUtils {

    private static DisplayMetrics displayMetrics;

    private static Configuration config;


    public static void init(Context ctx){
        displayMetrics = ctx.getResources().getDisplayMetrics();
        config =  ctx.getResources().getConfiguration();
    }


}
