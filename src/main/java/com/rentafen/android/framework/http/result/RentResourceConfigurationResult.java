/*
 * Wraps the rent information registration configuration: Gson parses the "data" object into a
 * RentResourceConfiguration, which getData returns.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.RentResourceConfiguration;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * 获取 租房信息登记 配置
 */
public class RentResourceConfigurationResult extends BaseResult{

    /**
     * Null when "data" is missing from the response.
     */
    @SerializedName("data")
    private RentResourceConfiguration data;

    public RentResourceConfiguration getData() {
        return data;
    }

    public void setData(RentResourceConfiguration data) {
        this.data = data;
    }
}
