package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;

/**
 * 公司房源列表
 */
public class CompanyHouseListData extends BaseData {
}
