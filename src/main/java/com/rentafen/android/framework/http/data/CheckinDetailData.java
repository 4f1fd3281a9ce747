package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 外勤签到详情
 */
public class CheckinDetailData extends BaseData {
    @SerializedName("attendance_time")
    private String attendanceTime;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("location")
    private String location;
    @SerializedName("address")
    private String address;
    @SerializedName("remark")
    private String remark;
    @SerializedName("tags")
    private String tags;
    @SerializedName("images")
    private List<CheckInListItem.ImagesBean> images;

    public String getAttendanceTime() {
        return attendanceTime;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public String getRemark() {
        return remark;
    }

    public String getTags() {
        return tags;
    }

    public List<CheckInListItem.ImagesBean> getImages() {
        return images;
    }
}
