/*
 * Maps the response's "data" key onto one LeftTimeData object, reached by getData() and replaced
 * by setData(); a missing key leaves it null.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.LeftTimeData;
import com.google.gson.annotations.SerializedName;

public class LeftTimeResult extends BaseResult {

    @SerializedName("data")
    private LeftTimeData data;

    public LeftTimeData getData() {
        return data;
    }

    public void setData(LeftTimeData data) {
        this.data = data;
    }
}
