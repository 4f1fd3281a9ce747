/*
 * Maps the "data" key onto a single HouseResourceMainInfoData object; the class declares no other
 * field, and getData() returns null whenever the parsed response had no such key.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.HouseResourceMainInfoData;
import com.google.gson.annotations.SerializedName;

public class HouseResourceMainInfoResult extends BaseResult {

    @SerializedName("data")
    private HouseResourceMainInfoData data;

    public HouseResourceMainInfoData getData() {
        return data;
    }

    public void setData(HouseResourceMainInfoData data) {
        this.data = data;
    }
}
