package com.rentafen.android.gatherer.testing;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's native library loader: a device unpacks the app's .so files and SoLoader maps them;
 * on the JVM under Robolectric there are none, and the image pipeline decodes with the platform's
 * BitmapFactory. Registered for all runs in robolectric.properties.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    public static void init(Context context, int flags) {
    }

    @Implementation
    public static boolean loadLibrary(String shortName) {
        return false;
    }
}
