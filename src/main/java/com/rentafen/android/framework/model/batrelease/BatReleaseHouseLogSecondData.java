package com.rentafen.android.framework.model.batrelease;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 群发日志的一页
 */
public class BatReleaseHouseLogSecondData extends BaseData {
    @SerializedName("count")
    private int count;
    @SerializedName("logs")
    private List<LogsBean> logs;

    public int getCount() {
        return count;
    }

    public List<LogsBean> getLogs() {
        return logs;
    }

    public static class LogsBean extends BaseData {
        @SerializedName("house_id")
        private String house_id;
        @SerializedName("title")
        private String title;
        @SerializedName("community_name")
        private String community_name;
        @SerializedName("area")
        private String area;
        @SerializedName("floor")
        private String floor;
        @SerializedName("all_floor")
        private String all_floor;
        @SerializedName("price")
        private String price;
        @SerializedName("user_name")
        private String user_name;
        @SerializedName("site")
        private int site;
        @SerializedName("operation")
        private int operation;
        @SerializedName("status")
        private int status;
        @SerializedName("fail_msg")
        private String fail_msg;
        @SerializedName("operation_time")
        private long operation_time;

        public String getHouse_id() {
            return house_id;
        }

        public String getTitle() {
            return title;
        }

        public String getCommunity_name() {
            return community_name;
        }

        public String getArea() {
            return area;
        }

        public String getFloor() {
            return floor;
        }

        public String getAll_floor() {
            return all_floor;
        }

        public String getPrice() {
            return price;
        }

        public String getUser_name() {
            return user_name;
        }

        public int getSite() {
            return site;
        }

        public int getOperation() {
            return operation;
        }

        public int getStatus() {
            return status;
        }

        public String getFail_msg() {
            return fail_msg;
        }

        public long getOperation_time() {
            return operation_time;
        }
    }
}
