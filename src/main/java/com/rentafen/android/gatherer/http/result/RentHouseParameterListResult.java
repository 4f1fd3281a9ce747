/*
 * Gson maps the reply with parameter lists for rent houses; "data" becomes
 * RentHouseParameterListData and getData is null when that key is missing.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.RentHouseParameterListData;
import com.google.gson.annotations.SerializedName;

/**
 * 房源详情基础参数列表
 */
public class RentHouseParameterListResult extends BaseResult {

    @SerializedName("data")
    private RentHouseParameterListData data;

    public RentHouseParameterListData getData() {
        return data;
    }

    public void setData(RentHouseParameterListData data) {
        this.data = data;
    }
}
