/*
 * Constants for the city list: a marker string, two hot-city labels, a content index, two group
 * ids and a star string.
 */
package com.rentafen.android.gatherer.http.data;

public class CityConsts {
    /**
     * Returned by CityUtil.getNameFirstLetter when no first letter can be found.
     */
    public static final String ERROR = "#";
    public static final String HOT_SLIDE = "热门";
    public static final String HOT_LIST = "热门城市";

    public static final int CURRENT_POSITION_COTENRT_INDEX = 1;

    /**
     * Two adjacent values at the bottom of the int range, distinct from each other.
     */
    public static final int CURRENT_CITY_GROUP_ID =        Integer.MIN_VALUE;
    public static final int HOT_CITY_GROUP_ID =            Integer.MIN_VALUE + 1;

    public static final String STAR = "*";
}
