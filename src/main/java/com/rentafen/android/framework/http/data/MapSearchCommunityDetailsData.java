package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 地图找房里某个小区的房源列表
 */
public class MapSearchCommunityDetailsData extends BaseData {
    @SerializedName("list")
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends BaseData {
        @SerializedName("house_id")
        private String houseId;
        @SerializedName("image_url")
        private String imageUrl;
        @SerializedName("community_name")
        private String communityName;
        @SerializedName("room")
        private String room;
        @SerializedName("hall")
        private String hall;
        @SerializedName("toilet")
        private String toilet;
        @SerializedName("current_floor")
        private String currentFloor;
        @SerializedName("total_floor")
        private String totalFloor;
        @SerializedName("area")
        private String area;
        @SerializedName("area_unit")
        private String areaUnit;
        @SerializedName("price")
        private String price;
        @SerializedName("price_unit")
        private String priceUnit;
        @SerializedName("follow_time")
        private long followTime;
        @SerializedName("follow_operation")
        private String followOperation;
        @SerializedName("vindicator")
        private String vindicator;
        @SerializedName("key")
        private int key;
        @SerializedName("urgent_sale")
        private int urgentSale;
        @SerializedName("survey")
        private int survey;
        @SerializedName("new")
        private int newX;
        @SerializedName("private_house")
        private int privateHouse;

        public String getHouseId() {
            return houseId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getCommunityName() {
            return communityName;
        }

        public String getRoom() {
            return room;
        }

        public String getHall() {
            return hall;
        }

        public String getToilet() {
            return toilet;
        }

        public String getCurrentFloor() {
            return currentFloor;
        }

        public String getTotalFloor() {
            return totalFloor;
        }

        public String getArea() {
            return area;
        }

        public String getAreaUnit() {
            return areaUnit;
        }

        public String getPrice() {
            return price;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public long getFollowTime() {
            return followTime;
        }

        public String getFollowOperation() {
            return followOperation;
        }

        public String getVindicator() {
            return vindicator;
        }

        public int getKey() {
            return key;
        }

        public int getUrgentSale() {
            return urgentSale;
        }

        public int getSurvey() {
            return survey;
        }

        public int getNewX() {
            return newX;
        }

        public int getPrivateHouse() {
            return privateHouse;
        }
    }
}
