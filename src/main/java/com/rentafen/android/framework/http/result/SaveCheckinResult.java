/*
 * Gson maps the save-check-in reply onto this class; "data" carries the new "attendance_id".
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class SaveCheckinResult extends BaseResult {

    @SerializedName("data")
    private SaveCheckinData data;

    public SaveCheckinData getData() {
        return data;
    }

    public void setData(SaveCheckinData data) {
        this.data = data;
    }

    public static class SaveCheckinData {
        /**
         * Held as an int, unlike the long ids of the publish results; 0 when absent, and getData
         * is null without "data".
         */
        @SerializedName("attendance_id")
        private int attendanceId;

        public int getAttendanceId() {
            return attendanceId;
        }
    }
}
