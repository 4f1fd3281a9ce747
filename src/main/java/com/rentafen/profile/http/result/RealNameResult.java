package com.rentafen.profile.http.result;

import com.rentafen.android.framework.network.result.BaseResult;

/**
 * 实名认证/变更.
 */
public class RealNameResult extends BaseResult {

}
