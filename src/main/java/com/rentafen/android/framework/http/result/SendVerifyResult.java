/*
 * Wraps the send-verification response: Gson parses the "data" object into a SendVerifyData, and
 * getData returns it.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.SendVerifyData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * 从接口中获取原始数据。
 */
public class SendVerifyResult extends BaseResult {

    /**
     * Null when the response carries no "data" key.
     */
    @SerializedName("data")
    private SendVerifyData data;

    public void setData(SendVerifyData data) {
        this.data = data;
    }

    public SendVerifyData getData() {
        return data;
    }
}
