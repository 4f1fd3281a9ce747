package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.CombineUserData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * 登录（公司账号、微信、第三方网站）返回的用户和令牌
 */
public class ThirdLoginUserResult extends BaseResult {
    @SerializedName("data")
    private CombineUserData data;

    public CombineUserData getData() {
        return data;
    }
}
