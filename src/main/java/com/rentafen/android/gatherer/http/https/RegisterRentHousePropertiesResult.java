/*
 * Binds the data object of a response to RegisterRentHousePropertiesData through getData and
 * setData. getData is null when the response carries no data.
 */
package com.rentafen.android.gatherer.http.https;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.RegisterRentHousePropertiesData;
import com.google.gson.annotations.SerializedName;

public class RegisterRentHousePropertiesResult extends BaseResult {

    @SerializedName("data")
    private RegisterRentHousePropertiesData data;

    public RegisterRentHousePropertiesData getData() {
        return data;
    }

    public void setData(RegisterRentHousePropertiesData data) {
        this.data = data;
    }
}
