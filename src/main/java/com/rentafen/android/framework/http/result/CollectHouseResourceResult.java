package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;

/**
 * 采集房源入库的结果
 */
public class CollectHouseResourceResult extends BaseResult {
}
