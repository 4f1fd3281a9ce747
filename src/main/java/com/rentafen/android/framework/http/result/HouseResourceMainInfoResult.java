/*
 * Response wrapper whose "data" object Gson parses into HouseResourceMainInfoData, alongside the
 * BaseResult members.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.HouseResourceMainInfoData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class HouseResourceMainInfoResult extends BaseResult {

    @SerializedName("data")
    private HouseResourceMainInfoData data;

    /**
     * Null if "data" was missing or JSON null.
     */
    public HouseResourceMainInfoData getData() {
        return data;
    }

    public void setData(HouseResourceMainInfoData data) {
        this.data = data;
    }
}
