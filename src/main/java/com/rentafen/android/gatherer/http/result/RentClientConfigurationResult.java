/*
 * Gson maps the rent client configuration reply, storing its "data" object as
 * RentClientConfiguration, which is null when the reply lacks "data".
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.RentClientConfiguration;
import com.google.gson.annotations.SerializedName;

public class RentClientConfigurationResult extends BaseResult {
    @SerializedName("data")
    private RentClientConfiguration data;

    public RentClientConfiguration getData() {
        return data;
    }

    public void setData(RentClientConfiguration data) {
        this.data = data;
    }
}
