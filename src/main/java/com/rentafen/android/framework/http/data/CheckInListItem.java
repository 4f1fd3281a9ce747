package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 外勤签到列表的一项
 */
public class CheckInListItem extends BaseData {
    @SerializedName("attendance_id")
    private String attendance_id;
    @SerializedName("attendance_time")
    private String attendance_time;
    @SerializedName("location")
    private String location;
    @SerializedName("address")
    private String address;
    @SerializedName("tags")
    private String tags;
    @SerializedName("images")
    private List<ImagesBean> images;
    private boolean enable = true;
    private boolean selected;

    public String getAttendance_id() {
        return attendance_id;
    }

    public String getAttendance_time() {
        return attendance_time;
    }

    public String getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public String getTags() {
        return tags;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public static class ImagesBean extends BaseData {
        @SerializedName("src")
        private String src;

        public String getSrc() {
            return src;
        }
    }
}
