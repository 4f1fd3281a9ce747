/*
 * Gson target binding the response's "data" object to SendVerifyData; the accessors only read and
 * replace that field, which is null when the key is missing.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.SendVerifyData;
import com.google.gson.annotations.SerializedName;

public class SendVerifyResult extends BaseResult {
    @SerializedName("data")
    private SendVerifyData data;

    public void setData(SendVerifyData data) {
        this.data = data;
    }

    public SendVerifyData getData() {
        return data;
    }
}
