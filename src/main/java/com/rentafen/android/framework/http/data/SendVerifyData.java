package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * 发送验证码的结果：提示语和接收验证码的手机号。经 Intent 传给重置密码页。
 */
public class SendVerifyData extends BaseData {
    @SerializedName("message")
    private String message;
    @SerializedName("value")
    private ValueBean value;

    public String getMessage() {
        return message;
    }

    public ValueBean getValue() {
        return value;
    }

    public static class ValueBean extends BaseData {
        @SerializedName("telephone")
        private String telephone;

        public String getTelephone() {
            return telephone;
        }
    }
}
