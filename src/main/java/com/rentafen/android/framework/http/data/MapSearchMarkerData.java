package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 地图找房的标注点：当前地图级别和各区域/商圈/小区的房源数
 */
public class MapSearchMarkerData extends BaseData {
    @SerializedName("map_level")
    private int mapLevel;
    @SerializedName("info")
    private List<InfoBean> info;

    public int getMapLevel() {
        return mapLevel;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean extends BaseData {
        @SerializedName("id")
        private long id;
        @SerializedName("name")
        private String name;
        @SerializedName("count")
        private int count;
        @SerializedName("latitude")
        private String latitude;
        @SerializedName("longitude")
        private String longitude;
        @SerializedName("lower_level_info")
        private LowerLevelInfoBean lowerLevelInfo;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public LowerLevelInfoBean getLowerLevelInfo() {
            return lowerLevelInfo;
        }
    }

    public static class LowerLevelInfoBean extends BaseData {
        @SerializedName("latitude")
        private String latitude;
        @SerializedName("longitude")
        private String longitude;

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
