/*
 * Carries the second-hand customer registration properties: Gson maps the "data" object onto a
 * RegisterSecondCustomerPropertiesData, which callers read through getData.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.RegisterSecondCustomerPropertiesData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * HTTP请求返回JSON的结果
 */
public class RegisterSecondCustomerPropertiesResult extends BaseResult {

    /**
     * Null when the server leaves out "data".
     */
    @SerializedName("data")
    private RegisterSecondCustomerPropertiesData data;

    public RegisterSecondCustomerPropertiesData getData() {
        return data;
    }

    public void setData(RegisterSecondCustomerPropertiesData data) {
        this.data = data;
    }

}
