/*
 * Maps the response's "data" key onto one HouseResourceConfiguration object; getData() returns it
 * unchanged, or null when the key was missing, and setData() swaps in a new reference.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.HouseResourceConfiguration;
import com.google.gson.annotations.SerializedName;

public class HouseResourceConfigurationResult extends BaseResult {

    @SerializedName("data")
    private HouseResourceConfiguration data;

    public HouseResourceConfiguration getData() {
        return data;
    }

    public void setData(HouseResourceConfiguration data) {
        this.data = data;
    }
}
