/*
 * Carries an attendance statistics response as Gson maps it from JSON: four categories, each a
 * nested AttendanceCountParentItem, and the attendance day figure as a string. No field has a
 * default, so any key missing from the JSON leaves its field null.
 */
package com.rentafen.workbench.module.attendance.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * 考勤统计数据
 */

public class AttendanceCountData extends BaseData {
    /**
     * Each category is a nested AttendanceCountParentItem object rather than a plain number, so
     * reading a count means going through that type's own fields.
     */
    @SerializedName("late_for_work")
    private AttendanceCountParentItem lateForWork;//上班迟到
    @SerializedName("late_to_work")
    private AttendanceCountParentItem lateToWork;//下班早退
    @SerializedName("absence")
    private AttendanceCountParentItem absence;//缺卡统计
    @SerializedName("outwork")
    private AttendanceCountParentItem outwork;//外勤统计
    /**
     * attendanceDays stays as the raw string from the server, so callers must parse it before
     * doing any arithmetic.
     */
    @SerializedName("attendance_days")
    private String attendanceDays;//出勤统计

    public AttendanceCountParentItem getLateForWork() {
        return lateForWork;

    }

    public void setLateForWork(AttendanceCountParentItem lateForWork) {
        this.lateForWork = lateForWork;
    }

    public AttendanceCountParentItem getLateToWork() {
        return lateToWork;
    }

    public void setLateToWork(AttendanceCountParentItem lateToWork) {
        this.lateToWork = lateToWork;
    }

    public AttendanceCountParentItem getAbsence() {
        return absence;
    }

    public void setAbsence(AttendanceCountParentItem absence) {
        this.absence = absence;
    }

    public AttendanceCountParentItem getOutwork() {
        return outwork;
    }

    public void setOutwork(AttendanceCountParentItem outwork) {
        this.outwork = outwork;
    }

    public String getAttendanceDays() {
        return attendanceDays;
    }

    public void setAttendanceDays(String attendanceDays) {
        this.attendanceDays = attendanceDays;
    }
}
