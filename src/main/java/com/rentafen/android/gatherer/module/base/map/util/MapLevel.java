/*
 * Fixed zoom levels from 5 to 18, split into back-to-back bands that together cover that whole
 * range with no gaps or overlaps, each band choosing which tier of points the map shows.
 */
package com.rentafen.android.gatherer.module.base.map.util;

public class MapLevel {
    public static final int MIN_LEVEL = 5;
    public static final int MAX_LEVEL = 18;
    public static final int PROVINCE_MIN_LEVEL = 5;         //展示省的最小兴趣点级别层级
    public static final int PROVINCE_MAX_LEVEL = 7;         //展示省的最大兴趣点级别层级
    public static final int CITY_MIN_LEVEL = 8;             //展示城市的最小兴趣点级别层级
    public static final int CITY_MAX_LEVEL = 10;            //展示城市的最大兴趣点级别层级
    public static final int DISTRICT_MIN_LEVEL = 11;        //展示区县的最小兴趣点级别层级
    public static final int DISTRICT_MAX_LEVEL = 12;        //展示区县的最大兴趣点级别层级
    /**
     * Minimum and maximum are equal, so this band is the single level 13.
     */
    public static final int BLOCK_MIN_LEVEL = 13;           //展示板块的最小兴趣点级别层级
    public static final int BLOCK_MAX_LEVEL = 13;           //展示板块的最大兴趣点级别层级
    public static final int COMMUNITY_MIN_LEVEL = 14;       //展示小区的最小兴趣点级别层级
    public static final int COMMUNITY_MAX_LEVEL = 18;       //展示小区的最大兴趣点级别层级

    /**
     * Level 16 lies inside the community band of 14 to 18.
     */
    public static final int DEFAULT_LEVEL = 16;             //默认级别
}
