package com.rentafen.workbench.module.video.utils;

/**
 * 视频管理页面的 Intent extra 名
 */
public class BundleKeyUtil {
    public static final String RESOURCE_ID = "resource_id";
    public static final String TYPE = "type";
    public static final String TITLE = "title";
    public static final String SCAN_PARAM = "scan_param";
}
