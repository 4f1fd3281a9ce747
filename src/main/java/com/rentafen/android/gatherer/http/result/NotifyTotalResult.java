/*
 * Gson maps the notice-total reply; its "data" object is read into NotifyTotalData, and getData is
 * null when that key is absent.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.NotifyTotalData;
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
