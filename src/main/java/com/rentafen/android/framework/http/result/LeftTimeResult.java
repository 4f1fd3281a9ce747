/*
 * Response wrapper that maps the "data" object onto LeftTimeData, on top of what BaseResult
 * declares.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.LeftTimeData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class LeftTimeResult extends BaseResult {

    @SerializedName("data")
    private LeftTimeData data;

    /**
     * Null when "data" is absent.
     */
    public LeftTimeData getData() {
        return data;
    }

    public void setData(LeftTimeData data) {
        this.data = data;
    }

}
