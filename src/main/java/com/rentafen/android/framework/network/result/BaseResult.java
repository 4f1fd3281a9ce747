package com.rentafen.android.framework.network.result;

import android.databinding.BaseObservable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 所有接口返回结果的基类
 * {"status": 200, "code": 0, "message": "...", "data": ...}
 * status 对应 ResponseStatus，code 对应 ResponseCode
 */
public class BaseResult extends BaseObservable implements Serializable {

    @SerializedName("status")
    private int status;

    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 请求是否成功
     */
    public boolean isSuccess() {
        return status == ResponseStatus.SUCCESS && code == ResponseCode.SUCCESS;
    }

    /**
     * accessToken是否失效
     */
    public boolean isAccessTokenInvalidate() {
        return code == ResponseCode.TOKEN_INVALID;
    }

    /**
     * 账号是否已冻结
     */
    public boolean isAccountFrozen() {
        return code == ResponseCode.ACCOUNT_FROZEN;
    }
}
