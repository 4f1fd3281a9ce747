package com.rentafen.profile.http.result;

import com.rentafen.android.framework.network.result.BaseResult;

/**
 * 修改手机号结果
 */
public class ChangeTelphoneResult extends BaseResult {

}
