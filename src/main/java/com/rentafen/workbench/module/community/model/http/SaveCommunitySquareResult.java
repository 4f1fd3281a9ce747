package com.rentafen.workbench.module.community.model.http;

import com.rentafen.android.framework.network.result.BaseResult;

/**
 * 保存（新建/修改）小区广场信息的结果，调用方只看成功与否。
 */
public class SaveCommunitySquareResult extends BaseResult {
}
