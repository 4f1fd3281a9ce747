/*
 * Gson response model for the punch-card home request; @SerializedName binds the JSON key "data"
 * to a PunchCardDetailsData, so renaming the Java field leaves parsing unchanged.
 */
package com.rentafen.android.gatherer.module.attendance.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.module.attendance.http.data.PunchCardDetailsData;
import com.google.gson.annotations.SerializedName;

public class PunchCardDetailsResult extends BaseResult {
    @SerializedName("data")
    private PunchCardDetailsData data;

    public PunchCardDetailsData getData() {
        return data;
    }

    public void setData(PunchCardDetailsData data) {
        this.data = data;
    }
}
