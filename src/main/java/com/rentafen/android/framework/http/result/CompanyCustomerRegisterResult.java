package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;

/**
 * 保存公司客源的结果
 */
public class CompanyCustomerRegisterResult extends BaseResult {
}
