/*
 * Gson maps the reply with rent customer registration properties, reading "data" into
 * RegisterRentCustomerPropertiesData; getData returns null when the reply has no "data" key.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.RegisterRentCustomerPropertiesData;
import com.google.gson.annotations.SerializedName;

public class RegisterRentCustomerPropertiesResult extends BaseResult {
    @SerializedName("data")
    private RegisterRentCustomerPropertiesData data;

    public RegisterRentCustomerPropertiesData getData() {
        return data;
    }

    public void setData(RegisterRentCustomerPropertiesData data) {
        this.data = data;
    }
}
