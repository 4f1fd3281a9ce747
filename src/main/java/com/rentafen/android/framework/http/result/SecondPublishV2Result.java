package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;

/**
 * 群发、下架二手房的结果
 */
public class SecondPublishV2Result extends BaseResult {
}
