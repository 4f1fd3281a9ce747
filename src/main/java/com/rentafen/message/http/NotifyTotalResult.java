/*
 * Response of the statistics request: Gson fills data from the JSON data field, alongside whatever
 * BaseResult itself parses.
 */
package com.rentafen.message.http;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.message.http.data.NotifyTotalData;
import com.google.gson.annotations.SerializedName;

public class NotifyTotalResult extends BaseResult {

    @SerializedName("data")
    private NotifyTotalData data;

    public NotifyTotalData getData() {
        return data;
    }

    public void setData(NotifyTotalData data) {
        this.data = data;
    }
}
