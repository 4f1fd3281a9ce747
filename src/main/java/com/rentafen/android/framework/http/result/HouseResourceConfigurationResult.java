/*
 * Response wrapper that binds the "data" object to a HouseResourceConfiguration, in addition to
 * what BaseResult declares.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.HouseResourceConfiguration;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class HouseResourceConfigurationResult extends BaseResult {

    @SerializedName("data")
    private HouseResourceConfiguration data;

    /**
     * Returns null whenever the response carries no "data" value.
     */
    public HouseResourceConfiguration getData() {
        return data;
    }

    public void setData(HouseResourceConfiguration data) {
        this.data = data;
    }
}
