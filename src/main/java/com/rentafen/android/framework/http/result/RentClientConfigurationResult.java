/*
 * Wraps the rent client configuration response: Gson parses the "data" object into a
 * RentClientConfiguration, and getData returns it.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.RentClientConfiguration;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * HTTP请求返回JSON的结果
 */
public class RentClientConfigurationResult extends BaseResult {

    /**
     * Null when the response lacks a "data" key.
     */
    @SerializedName("data")
    private RentClientConfiguration data;

    public RentClientConfiguration getData() {
        return data;
    }

    public void setData(RentClientConfiguration data) {
        this.data = data;
    }
}
