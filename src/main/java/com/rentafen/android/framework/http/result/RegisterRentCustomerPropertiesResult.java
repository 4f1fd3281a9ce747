/*
 * Carries the rent customer registration configuration: Gson parses the response's "data" object
 * into a RegisterRentCustomerPropertiesData, and getData returns it.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.RegisterRentCustomerPropertiesData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * 获取租房客源登记相关配置信息
 */
public class RegisterRentCustomerPropertiesResult extends BaseResult{
    /**
     * Null when the "data" key is missing.
     */
    @SerializedName("data")
    private RegisterRentCustomerPropertiesData data;

    public RegisterRentCustomerPropertiesData getData() {
        return data;
    }

    public void setData(RegisterRentCustomerPropertiesData data) {
        this.data = data;
    }
}
