package com.rentafen.workbench.module.task.model;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * 任务关联的签到
 */
public class AttendanceBean extends BaseData {

    @SerializedName("attendance_id")
    private String attendanceId;
    @SerializedName("location")
    private String attendanceLocation;
    /**
     * Check-in time in epoch milliseconds, as text.
     */
    @SerializedName("attendance_time")
    private String attendanceTime;

    public String getAttendanceId() {
        return attendanceId;
    }

    public void setAttendanceId(String attendanceId) {
        this.attendanceId = attendanceId;
    }

    public String getAttendanceLocation() {
        return attendanceLocation;
    }

    public void setAttendanceLocation(String attendanceLocation) {
        this.attendanceLocation = attendanceLocation;
    }

    public String getAttendanceTime() {
        return attendanceTime;
    }

    public void setAttendanceTime(String attendanceTime) {
        this.attendanceTime = attendanceTime;
    }
}
