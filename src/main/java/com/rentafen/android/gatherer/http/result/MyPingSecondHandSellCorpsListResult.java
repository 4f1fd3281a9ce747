/*
 * Maps the "data" key onto SellCorpsListData, which declares no fields, so Gson drops every member
 * of that object and only whether it was present survives as a null or non-null value.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class MyPingSecondHandSellCorpsListResult extends BaseResult {

    @SerializedName("data")
    private SellCorpsListData data;

    public SellCorpsListData getData() {
        return data;
    }

    public void setData(SellCorpsListData data){
        this.data = data;
    }

    public static class SellCorpsListData{
    }
}
