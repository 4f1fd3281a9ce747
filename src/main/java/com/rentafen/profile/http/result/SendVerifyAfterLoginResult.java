/*
 * Pairs the shared BaseResult fields with a data object that Gson maps into
 * SendVerifyAfterLoginData. getData() returns null when the response carries no data key.
 */
package com.rentafen.profile.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.profile.http.data.SendVerifyAfterLoginData;
import com.google.gson.annotations.SerializedName;

/**
 * 登录后是否发验证码结果bean
 */
public class SendVerifyAfterLoginResult extends BaseResult {

    @SerializedName("data")
    private SendVerifyAfterLoginData data;


    public SendVerifyAfterLoginData getData() {
        return data;
    }

    public void setData(SendVerifyAfterLoginData data) {
        this.data = data;
    }
}
