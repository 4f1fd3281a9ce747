/*
 * Gson response wrapper for the punch card home endpoint; the JSON "data" object is bound to a
 * PunchCardDetailsData, and the remaining envelope fields come from BaseResult.
 */
package com.rentafen.workbench.module.attendance.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.workbench.module.attendance.http.data.PunchCardDetailsData;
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
