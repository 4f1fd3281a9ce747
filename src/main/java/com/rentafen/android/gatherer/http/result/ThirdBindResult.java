/*
 * Gson target binding the response's "data" object to ThirdBindData; the accessors only read and
 * replace that field, which is null when the key is missing.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.ThirdBindData;
import com.google.gson.annotations.SerializedName;

public class ThirdBindResult extends BaseResult {
    @SerializedName("data")
    private ThirdBindData data;

    public ThirdBindData getData() {
        return data;
    }

    public void setData(ThirdBindData data) {
        this.data = data;
    }
}
