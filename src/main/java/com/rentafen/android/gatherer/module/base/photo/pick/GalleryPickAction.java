package com.rentafen.android.gatherer.module.base.photo.pick;

/**
 * 画廊图片选取的，动作
 */
public class GalleryPickAction {
    /**单张图选取*/
    public static final String ACTION_PICK = "luminous.ACTION_PICK";
    /**多张图选取*/
    public static final String ACTION_MULTIPLE_PICK = "luminous.ACTION_MULTIPLE_PICK";
}
