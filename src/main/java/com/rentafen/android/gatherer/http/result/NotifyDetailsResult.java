/*
 * Gson maps the notice-details reply onto this class, holding the "data" object as
 * NotifyDetailsData; getData returns null when the reply has no "data".
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.NotifyDetailsData;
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
