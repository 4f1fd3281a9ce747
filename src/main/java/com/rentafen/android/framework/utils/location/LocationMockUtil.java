/*
 * Holds static mock coordinates that AMapLocationImpl returns in debug builds while
 * LocationManager is running. No code in this class sets them, so they read 0.0.
 */
package com.rentafen.android.framework.utils.location;

/**
 * 存储Location信息
 *
 */

public class LocationMockUtil {

    private static double mockLat;
    private static double mockLng;

    public static double getLat(){
        return mockLat;
    }

    public static double getLng(){
        return mockLng;
    }
}
