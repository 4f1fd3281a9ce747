/*
 * Carries one attendance detail response as Gson maps it from snake_case JSON. It holds the group
 * with its scheduled start and end times, the existing in and out punches, a latitude and
 * longitude, an allowed range, the current location status, a workday flag and whether a photo is
 * needed. Every value, the numeric ones included, is kept as a String, so callers must convert the
 * coordinates and range before any distance math.
 */
package com.rentafen.workbench.module.attendance.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * 考勤详情
 */
public class PunchCardDetailsData extends BaseData {
    /**
     * currentTime is the server's string, not a parsed time; its format is whatever the response
     * supplies.
     */
    @SerializedName("current_time")
    private String currentTime;
    @SerializedName("group_name")
    private String groupName;
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("end_time")
    private String endTime;
    @SerializedName("punch_in")
    private PunchBean punchIn;
    @SerializedName("punch_out")
    private PunchBean punchOut;
    /**
     * latitude and longitude arrive as strings and are not parsed here. Convert them before use,
     * and expect null when a key is missing.
     */
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    /**
     * effectiveRange is the allowed punch range as a raw string, and this class fixes neither its
     * unit nor its format.
     */
    @SerializedName("effective_range")
    private String effectiveRange;
    /**
     * currentLocationStatus and workdayFlag are codes defined by the server, kept as strings with
     * no checks.
     */
    @SerializedName("current_location_status")
    private String currentLocationStatus;
    @SerializedName("workday_flag")
    private String workdayFlag;
    //是否需要拍照
    @SerializedName("need_photo")
    private String needPhoto;

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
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

    public PunchBean getPunchIn() {
        return punchIn;

    }

    public void setPunchIn(PunchBean punchIn) {
        this.punchIn = punchIn;
    }

    public PunchBean getPunchOut() {
        return punchOut;
    }

    public void setPunchOut(PunchBean punchOut) {
        this.punchOut = punchOut;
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

    /**
     * 允许打卡范围
     *
     * @param effectiveRange
     */
    public void setEffectiveRange(String effectiveRange) {
        this.effectiveRange = effectiveRange;
    }

    public String getCurrentLocationStatus() {
        return currentLocationStatus;
    }

    public void setCurrentLocationStatus(String currentLocationStatus) {
        this.currentLocationStatus = currentLocationStatus;
    }

    public String getWorkdayFlag() {
        return workdayFlag;
    }

    public void setWorkdayFlag(String workdayFlag) {
        this.workdayFlag = workdayFlag;
    }

    /**
     * Returns need_photo as the raw string, so callers must compare its value themselves because
     * no boolean form is offered.
     */
    public String getNeedPhoto() {
        return needPhoto;
    }

    public void setNeedPhoto(String needPhoto) {
        this.needPhoto = needPhoto;
    }
}
