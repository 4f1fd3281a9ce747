/*
 * Shared constants for the city picker: marker strings, hot-city labels, the "#" fallback that
 * CityUtil returns for a missing initial, and two group ids.
 */
package com.rentafen.android.framework.http.data;

public class CityConsts {
    public static final String STAR = "*";
    public static final String HOT_LIST = "热门城市";
    public static final String HOT_SLIDE = "热门";
    public static final String ERROR = "#";
    public static final int CURRENT_POSITION_COTENRT_INDEX = 1;
    public static final int CURRENT_CITY_GROUP_ID = 0x80000000;
    public static final int HOT_CITY_GROUP_ID = 0x80000001;
}
