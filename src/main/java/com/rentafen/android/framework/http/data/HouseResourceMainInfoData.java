package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;

/**
 * 房源的核心信息
 */
public class HouseResourceMainInfoData extends BaseData {
}
