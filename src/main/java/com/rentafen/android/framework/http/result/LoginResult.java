package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;

/**
 * 公司授权登录的结果
 */
public class LoginResult extends BaseResult {
}
