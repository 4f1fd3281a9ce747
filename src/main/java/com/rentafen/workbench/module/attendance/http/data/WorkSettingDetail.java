package com.rentafen.workbench.module.attendance.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * 考勤设置详情, as the rule editor loads it for editing. The keys are the ones the editor sends
 * back when saving.
 */
public class WorkSettingDetail extends BaseData {
    @SerializedName("setting_id")
    private String settingId;
    @SerializedName("group_id")
    private String groupId;
    @SerializedName("group_name")
    private String groupName;
    /**
     * Weekday codes joined with ",", e.g. "1,2,3".
     */
    @SerializedName("attendance_date")
    private String attendanceDate;
    /**
     * Weekday names joined with "、", e.g. "周一、周二、周三".
     */
    @SerializedName("attendance_date_show")
    private String attendanceDateShow;
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("end_time")
    private String endTime;
    @SerializedName("location")
    private String location;
    @SerializedName("address")
    private String address;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    /**
     * Id of one of the effective_range options of the attendance configuration.
     */
    @SerializedName("effective_range")
    private String effectiveRange;
    /**
     * "1" when a punch needs a photo, "0" otherwise.
     */
    @SerializedName("need_photo")
    private String needPhoto;

    public String getSettingId() {
        return settingId;
    }

    public void setSettingId(String settingId) {
        this.settingId = settingId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public void setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public String getAttendanceDateShow() {
        return attendanceDateShow;
    }

    public void setAttendanceDateShow(String attendanceDateShow) {
        this.attendanceDateShow = attendanceDateShow;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getEffectiveRange() {
        return effectiveRange;
    }

    public void setEffectiveRange(String effectiveRange) {
        this.effectiveRange = effectiveRange;
    }

    public String getNeedPhoto() {
        return needPhoto;
    }

    public void setNeedPhoto(String needPhoto) {
        this.needPhoto = needPhoto;
    }
}
