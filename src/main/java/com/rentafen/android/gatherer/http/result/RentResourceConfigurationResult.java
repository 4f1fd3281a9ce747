/*
 * Gson maps the rent resource configuration reply, holding "data" as RentResourceConfiguration;
 * getData returns null if the reply omits that object.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.RentResourceConfiguration;
import com.google.gson.annotations.SerializedName;

public class RentResourceConfigurationResult extends BaseResult {

    @SerializedName("data")
    private RentResourceConfiguration data;

    public RentResourceConfiguration getData() {
        return data;
    }

    public void setData(RentResourceConfiguration data) {
        this.data = data;
    }
}
