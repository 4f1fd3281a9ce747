package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;

/**
 * 公司入驻申请的状态
 */
public class CompanyApplyStateData extends BaseData {
}
