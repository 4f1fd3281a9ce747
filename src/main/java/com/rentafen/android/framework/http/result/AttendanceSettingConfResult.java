/*
 * Extends BaseResult so that Gson can map a response's "data" object onto an
 * AttendanceSettingConf.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.AttendanceSettingConf;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class AttendanceSettingConfResult extends BaseResult {

    @SerializedName("data")
    private AttendanceSettingConf data;

    /**
     * Returns null when the response omitted "data" or sent it as JSON null.
     */
    public AttendanceSettingConf getData() {
        return data;
    }

    public void setData(AttendanceSettingConf data) {
        this.data = data;
    }


}
