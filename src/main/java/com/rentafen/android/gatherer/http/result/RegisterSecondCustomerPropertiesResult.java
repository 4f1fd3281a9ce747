/*
 * Gson maps the reply with second-hand customer registration properties, reading "data" into
 * RegisterSecondCustomerPropertiesData; getData is null when the reply lacks that key.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.RegisterSecondCustomerPropertiesData;
import com.google.gson.annotations.SerializedName;

public class RegisterSecondCustomerPropertiesResult extends BaseResult {
    @SerializedName("data")
    private RegisterSecondCustomerPropertiesData data;

    public RegisterSecondCustomerPropertiesData getData() {
        return data;
    }

    public void setData(RegisterSecondCustomerPropertiesData data) {
        this.data = data;
    }

}
