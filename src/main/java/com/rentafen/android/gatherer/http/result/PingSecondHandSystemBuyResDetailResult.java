/*
 * Gson maps a second-hand buy resource detail reply, holding its "data" object as
 * PingSecondHandSystemBuyResDetailData; the object is null when the reply omits "data", so check
 * getData first.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.PingSecondHandSystemBuyResDetailData;
import com.google.gson.annotations.SerializedName;

public class PingSecondHandSystemBuyResDetailResult extends BaseResult {
    @SerializedName("data")
    private PingSecondHandSystemBuyResDetailData data;

    public PingSecondHandSystemBuyResDetailData getData() {
        return data;
    }

    public void setData(PingSecondHandSystemBuyResDetailData data) {
        this.data = data;
    }
}
