/*
 * Carries the second-hand house registration properties: Gson maps the "data" object onto a
 * RegisterSecondHousePropertiesData, which callers read through getData.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.RegisterSecondHousePropertiesData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * HTTP请求返回JSON的结果
 */
public class RegisterSecondHousePropertiesResult extends BaseResult {

    /**
     * Null when "data" is absent from the response.
     */
    @SerializedName("data")
    private RegisterSecondHousePropertiesData data;

    public RegisterSecondHousePropertiesData getData() {
        return data;
    }

    public void setData(RegisterSecondHousePropertiesData data) {
        this.data = data;
    }
}
