/*
 * Response wrapper whose "data" object Gson parses into CustomerMainInfoData, alongside the
 * BaseResult members.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.CustomerMainInfoData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class CustomerMainInfoResult extends BaseResult{

    @SerializedName("data")
    private CustomerMainInfoData data;

    /**
     * Null if the response omitted "data" or sent JSON null.
     */
    public CustomerMainInfoData getData() {
        return data;
    }

    public void setData(CustomerMainInfoData data) {
        this.data = data;
    }
}
