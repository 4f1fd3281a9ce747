package com.rentafen.workbench.module.attendance.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 考勤设置列表项
 */
public class AttendSettingListItem extends BaseData {
    @SerializedName("setting_id")
    private String settingId;
    @SerializedName("group_name")
    private String groupName;
    /**
     * Weekday names, e.g. ["周一", "周二"].
     */
    @SerializedName("attendance_dates")
    private List<String> attendanceDates;
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("end_time")
    private String endTime;
    @SerializedName("location")
    private String location;
    /**
     * "1" 已生效, "2" 次日生效, "3" 下月生效.
     */
    @SerializedName("effective_time")
    private String effectiveTime = "";

    public String getSettingId() {
        return settingId;
    }

    public void setSettingId(String settingId) {
        this.settingId = settingId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<String> getAttendanceDates() {
        return attendanceDates;
    }

    public void setAttendanceDates(List<String> attendanceDates) {
        this.attendanceDates = attendanceDates;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }
}
