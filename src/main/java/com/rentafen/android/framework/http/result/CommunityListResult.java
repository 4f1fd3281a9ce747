package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;

/**
 * 小区列表
 */
public class CommunityListResult extends BaseResult {
}
