package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;

/**
 * 重置密码的结果
 */
public class ResetPwdResult extends BaseResult {
}
