package com.rentafen.workbench.module.attendance.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * 一次打卡（上班或下班）
 */
public class PunchBean extends BaseData {
    /**
     * "1" 正常, "2" 迟到, "3" 早退, "4" 缺卡, "5" 外勤; "" or "0" means not punched yet.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("time")
    private String time;
    @SerializedName("location")
    private String location;
    @SerializedName("address")
    private String address;
    @SerializedName("attendance_id")
    private String attendanceId;
    @SerializedName("illustration_id")
    private String illustrationId;
    @SerializedName("punch_photo")
    private String punchPhoto;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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

    public String getAttendanceId() {
        return attendanceId;
    }

    public void setAttendanceId(String attendanceId) {
        this.attendanceId = attendanceId;
    }

    public String getIllustrationId() {
        return illustrationId;
    }

    public void setIllustrationId(String illustrationId) {
        this.illustrationId = illustrationId;
    }

    public String getPunchPhoto() {
        return punchPhoto;
    }

    public void setPunchPhoto(String punchPhoto) {
        this.punchPhoto = punchPhoto;
    }
}
