/*
 * Maps the response's "data" key onto one CustomerConfiguration object, which getData() returns as
 * is, or null when the key is missing; setData() replaces it.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.CustomerConfiguration;
import com.google.gson.annotations.SerializedName;

public class CustomerConfigurationResult extends BaseResult {

    @SerializedName("data")
    private CustomerConfiguration data;

    public CustomerConfiguration getData() {
        return data;
    }

    public void setData(CustomerConfiguration data) {
        this.data = data;
    }
}
