package com.rentafen.profile.http.result;

import com.rentafen.android.framework.network.result.BaseResult;

/**
 * 退出登录结果
 */
public class LogoutResult extends BaseResult {

}
