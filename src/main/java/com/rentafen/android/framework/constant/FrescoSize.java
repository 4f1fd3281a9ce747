package com.rentafen.android.framework.constant;

/**
 * Fresco 解码图片时的缩放尺寸（像素），控制内存中位图的大小
 */
public class FrescoSize {

    /** 列表图片 */
    public static final int LIST_IMAGE_SIZE = 200;
    public static final int LIST_IMAGE = 200;
    /** 房源列表图片 */
    public static final int HOUSE_LIST_IMAGE = 200;
    /** 楼盘图片 */
    public static final int LOUPAN_IMAGE = 200;
    /** 户型图片 */
    public static final int HUXING_IMAGE = 200;
    /** 普通图片 */
    public static final int IMAGE_SIZE = 200;

    /** 列表封面 */
    public static final int LIST_COVER_SIZE = 200;
    public static final int LIST_COVER = 200;

    /** 缩略图 */
    public static final int LIST_THUMB = 150;
    public static final int THUMBNAIL = 150;
    public static final int THUMB_SIZE = 150;
    public static final int THUMBNAIL_WIDTH = 150;
    public static final int THUMBNAIL_HEIGHT = 150;

    /** 轮播图 */
    public static final int BANNER_SIZE = 720;
    /** 启动广告图 */
    public static final int ADV_IMAGE_SIZE = 1080;
}
