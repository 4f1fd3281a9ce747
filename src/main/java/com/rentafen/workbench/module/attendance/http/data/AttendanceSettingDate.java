package com.rentafen.workbench.module.attendance.http.data;

import android.text.TextUtils;

/**
 * 考勤日期: the chosen weekday codes joined with "," and their names joined with "、".
 */
public class AttendanceSettingDate extends AttendanceSettingBase {
    private String date = "";
    private String dateShow = "";

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDateShow() {
        return dateShow;
    }

    public void setDateShow(String dateShow) {
        this.dateShow = dateShow;
    }

    @Override
    public boolean hasValue() {
        return !TextUtils.isEmpty(date);
    }
}
