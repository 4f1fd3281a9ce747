/*
 * Wraps the detail response for another listing's viewed data: Gson parses "data" into a
 * PingOtherBuyResDetail, which getData returns.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.PingOtherBuyResDetail;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * 获取其他房源查看资料明细
 */
public class PingOtherBuyResDetailResult extends BaseResult {

    /**
     * Null when the response has no "data" key.
     */
    @SerializedName("data")
    private PingOtherBuyResDetail data;

    public PingOtherBuyResDetail getData() {
        return data;
    }

    public void setData(PingOtherBuyResDetail data) {
        this.data = data;
    }
}
