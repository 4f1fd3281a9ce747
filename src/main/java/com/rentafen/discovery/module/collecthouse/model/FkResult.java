/*
 * Gson-mapped server response that adds an FkModel payload, read from the "data" key, to the
 * BaseResult fields.
 */
package com.rentafen.discovery.module.collecthouse.model;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class FkResult extends BaseResult{

    @SerializedName("data")
    private FkModel data;

    public FkModel getData() {
        return data;
    }

    public void setData(FkModel data) {
        this.data = data;
    }
}
