/*
 * Gson response model for the work setting detail request; the JSON "data" object becomes a
 * WorkSettingDetail, and getData returns null when the reply carries no such key.
 */
package com.rentafen.android.gatherer.module.attendance.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.module.attendance.http.data.WorkSettingDetail;
import com.google.gson.annotations.SerializedName;

public class WorkSettingDetailResult extends BaseResult {
    @SerializedName("data")
    private WorkSettingDetail data;

    public WorkSettingDetail getData() {
        return data;
    }

    public void setData(WorkSettingDetail data) {
        this.data = data;
    }
}
