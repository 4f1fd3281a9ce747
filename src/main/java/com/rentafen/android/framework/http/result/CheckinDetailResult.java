/*
 * Extends BaseResult so that Gson binds the response's "data" object to a CheckinDetailData
 * instance.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.CheckinDetailData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class CheckinDetailResult extends BaseResult {

    @SerializedName("data")
    private CheckinDetailData data;

    /**
     * Returns null if the server sent no "data" or sent a JSON null.
     */
    public CheckinDetailData getData() {
        return data;
    }

    public void setData(CheckinDetailData data) {
        this.data = data;
    }
}
