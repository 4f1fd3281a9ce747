/*
 * Gson response wrapper for the monthly statistics call: the JSON "data" object is bound to an
 * AttendanceCountData, and the rest of the envelope is inherited from BaseResult.
 */
package com.rentafen.workbench.module.attendance.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.workbench.module.attendance.http.data.AttendanceCountData;
import com.google.gson.annotations.SerializedName;

public class AttendanceCountResult extends BaseResult {

    @SerializedName("data")
    private AttendanceCountData data;

    public AttendanceCountData getData() {
        return data;
    }

    public void setData(AttendanceCountData data) {
        this.data = data;
    }
}
