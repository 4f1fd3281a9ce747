/*
 * Carries the rent house registration properties: Gson maps the "data" object onto a
 * RegisterRentHousePropertiesData, which getData returns.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.RegisterRentHousePropertiesData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * HTTP请求返回JSON的结果
 */
public class RegisterRentHousePropertiesResult extends BaseResult {

    /**
     * Stays null if the response has no "data" key.
     */
    @SerializedName("data")
    private RegisterRentHousePropertiesData data;

    public RegisterRentHousePropertiesData getData() {
        return data;
    }

    public void setData(RegisterRentHousePropertiesData data) {
        this.data = data;
    }
}
