package com.rentafen.workbench.module.video.manage.model;

import com.rentafen.android.framework.network.result.BaseResult;

/**
 * /video/binding、/video/scanCodebinding：视频关联到房源的结果
 */
public class VideoBindingResult extends BaseResult {
}
