/*
 * Wraps the second-hand house parameter response: Gson parses the "data" object into a
 * SecondHouseParameterListData, which getData returns to callers.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.SecondHouseParameterListData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * SecondHouseParameterListResult   主要类功能描述：二手房房源参数类
 */

public class SecondHouseParameterListResult extends BaseResult {

    /**
     * Left null when the response has no "data" key.
     */
    @SerializedName("data")
    private SecondHouseParameterListData data;

    public SecondHouseParameterListData getData() {
        return data;
    }

    public void setData(SecondHouseParameterListData data) {
        this.data = data;
    }
}
