/*
 * Gson response wrapper returned by the daily statistics endpoint; the JSON "data" member is bound
 * to an AttendanceDetailsData through the field annotation, beside what BaseResult declares.
 */
package com.rentafen.workbench.module.attendance.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.workbench.module.attendance.http.data.AttendanceDetailsData;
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
