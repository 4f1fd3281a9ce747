/*
 * Path of a VideoCache folder on external storage, fixed when the class loads.
 */
package com.rentafen.android.framework.utils;

import android.os.Environment;

public class VideoPar {
    public static String cacheDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoCache/";
}
