/*
 * Gson response model returned by the month statistics request in AttendanceAdvanceService; the
 * JSON key "data" fills an AttendanceCountData, and the rest comes from BaseResult.
 */
package com.rentafen.android.gatherer.module.attendance.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.module.attendance.http.data.AttendanceCountData;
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
