/*
 * Wraps the rent house parameter response: Gson parses the "data" object into a
 * RentHouseParameterListData, and getData returns it.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.RentHouseParameterListData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * HTTP请求返回JSON的结果
 */

public class RentHouseParameterListResult extends BaseResult {

    /**
     * Null if "data" is not present.
     */
    @SerializedName("data")
    private RentHouseParameterListData data;

    public RentHouseParameterListData getData() {
        return data;
    }

    public void setData(RentHouseParameterListData data) {
        this.data = data;
    }
}
