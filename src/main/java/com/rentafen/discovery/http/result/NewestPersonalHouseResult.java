package com.rentafen.discovery.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 发现页最新个人房源（/house/internet/list）
 */
public class NewestPersonalHouseResult extends BaseResult {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * 新增委托房源数，为0时不显示角标
         */
        @SerializedName("delegate_count")
        private int delegateCount;

        @SerializedName("houses")
        private List<HousesBean> houses;

        public int getDelegateCount() {
            return delegateCount;
        }

        public void setDelegateCount(int delegateCount) {
            this.delegateCount = delegateCount;
        }

        public List<HousesBean> getHouses() {
            return houses;
        }

        public void setHouses(List<HousesBean> houses) {
            this.houses = houses;
        }

        public static class HousesBean {
            @SerializedName("id")
            private String id;
            @SerializedName("cover")
            private String cover;
            @SerializedName("community_name")
            private String communityName;
            @SerializedName("room")
            private int room;
            @SerializedName("hall")
            private int hall;
            @SerializedName("area")
            private String area;
            @SerializedName("price")
            private String price;
            /**
             * 发布时间，毫秒时间戳
             */
            @SerializedName("publish_time")
            private long publishTime;

            public String getId() {
                return id;
            }

            public String getCover() {
                return cover;
            }

            public String getCommunityName() {
                return communityName;
            }

            public int getRoom() {
                return room;
            }

            public int getHall() {
                return hall;
            }

            public String getArea() {
                return area;
            }

            public String getPrice() {
                return price;
            }

            public long getPublishTime() {
                return publishTime;
            }
        }
    }
}
