/*
 * Gson response model for the day statistics request; Gson fills the field from the JSON key
 * "data", and it stays null when the reply has no such key.
 */
package com.rentafen.android.gatherer.module.attendance.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.module.attendance.http.data.AttendanceDetailsData;
import com.google.gson.annotations.SerializedName;

public class AttendanceDetailsResult extends BaseResult {
    @SerializedName("data")
    private AttendanceDetailsData data;

    public AttendanceDetailsData getData() {
        return data;
    }

    public void setData(AttendanceDetailsData data) {
        this.data = data;
    }
}
