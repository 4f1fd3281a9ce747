/*
 * Gson response wrapper for the setting details endpoint; the JSON "data" object is bound to a
 * WorkSettingDetail, beside the fields BaseResult declares.
 */
package com.rentafen.workbench.module.attendance.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.workbench.module.attendance.http.data.WorkSettingDetail;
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
