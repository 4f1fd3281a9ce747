package com.rentafen.android.framework.network.result;

import com.google.gson.annotations.SerializedName;

/**
 * data 为泛型的接口返回结果
 */
public class HttpResult<T> extends BaseResult {

    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
