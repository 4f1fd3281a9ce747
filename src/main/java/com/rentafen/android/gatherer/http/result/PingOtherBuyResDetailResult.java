/*
 * Gson maps a buy resource detail reply: the "data" object becomes PingOtherBuyResDetail, and
 * getData is null when that key is missing.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.PingOtherBuyResDetail;
import com.google.gson.annotations.SerializedName;

public class PingOtherBuyResDetailResult extends BaseResult {
    @SerializedName("data")
    private PingOtherBuyResDetail data;

    public PingOtherBuyResDetail getData() {
        return data;
    }

    public void setData(PingOtherBuyResDetail data) {
        this.data = data;
    }
}
