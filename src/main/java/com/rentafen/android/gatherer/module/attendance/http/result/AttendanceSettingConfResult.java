/*
 * Gson response model for the punch and note configuration request; the JSON "data" object becomes
 * an AttendanceSettingConf, read through getData once the call returns.
 */
package com.rentafen.android.gatherer.module.attendance.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.module.attendance.http.data.AttendanceSettingConf;
import com.google.gson.annotations.SerializedName;

public class AttendanceSettingConfResult extends BaseResult {
    @SerializedName("data")
    private AttendanceSettingConf data;

    public AttendanceSettingConf getData() {
        return data;
    }

    public void setData(AttendanceSettingConf data) {
        this.data = data;
    }
}
