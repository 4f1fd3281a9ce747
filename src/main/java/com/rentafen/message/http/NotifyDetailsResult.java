/*
 * Gson maps the response's data field into a NotifyDetailsData, which
 * MessageProvider.getNotifyDetails delivers to its callback along with BaseResult's fields.
 */
package com.rentafen.message.http;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.message.http.data.NotifyDetailsData;
import com.google.gson.annotations.SerializedName;

public class NotifyDetailsResult extends BaseResult {

    @SerializedName("data")
    private NotifyDetailsData data;

    public NotifyDetailsData getData() {
        return data;
    }

    public void setData(NotifyDetailsData data) {
        this.data = data;
    }
}
