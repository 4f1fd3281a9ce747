/*
 * Wraps the system listing detail response: Gson parses "data" into a
 * PingSecondHandSystemBuyResDetailData, and getData hands it to callers.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.PingSecondHandSystemBuyResDetailData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * 查看系统房源明细
 */

public class PingSecondHandSystemBuyResDetailResult extends BaseResult {

    /**
     * Left null when the response omits "data", so callers check it before reading details.
     */
    @SerializedName("data")
    private PingSecondHandSystemBuyResDetailData data;

    public PingSecondHandSystemBuyResDetailData getData() {
        return data;
    }

    public void setData(PingSecondHandSystemBuyResDetailData data) {
        this.data = data;
    }
}
