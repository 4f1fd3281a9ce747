/*
 * Maps the "data" key of a response onto a single CustomerMainInfoData; getData() yields null when
 * the key is absent, and setData() overwrites the held reference.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.CustomerMainInfoData;
import com.google.gson.annotations.SerializedName;

public class CustomerMainInfoResult extends BaseResult {

    @SerializedName("data")
    private CustomerMainInfoData data;

    public CustomerMainInfoData getData() {
        return data;
    }

    public void setData(CustomerMainInfoData data) {
        this.data = data;
    }
}
