package com.rentafen.android.framework.model.ping;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 我的二手房求购资源详情及其合作列表
 */
public class MyPingSecondHandBuyResDetail extends BaseData {
    @SerializedName("buy_resource_id")
    private long buyResourceId;
    @SerializedName("status")
    private int status;
    @SerializedName("price_range")
    private String priceRange;
    @SerializedName("price_unit")
    private String priceUnit;
    @SerializedName("area_range")
    private String areaRange;
    @SerializedName("area_unit")
    private String areaUnit;
    @SerializedName("room_range")
    private String roomRange;
    @SerializedName("community_names")
    private List<String> communityNames;
    @SerializedName("block_names")
    private List<String> blockNames;
    @SerializedName("commission_rate")
    private String commissionRate;
    @SerializedName("instruction")
    private String instruction;
    @SerializedName("cooperative_resource_num")
    private int cooperativeResourceNum;
    @SerializedName("publish_time")
    private String publishTime;
    @SerializedName("cooperations")
    private List<CooperationsBean> cooperations;

    public long getBuyResourceId() {
        return buyResourceId;
    }

    public int getStatus() {
        return status;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public String getAreaRange() {
        return areaRange;
    }

    public String getAreaUnit() {
        return areaUnit;
    }

    public String getRoomRange() {
        return roomRange;
    }

    public List<String> getCommunityNames() {
        return communityNames;
    }

    public List<String> getBlockNames() {
        return blockNames;
    }

    public String getCommissionRate() {
        return commissionRate;
    }

    public String getInstruction() {
        return instruction;
    }

    public int getCooperativeResourceNum() {
        return cooperativeResourceNum;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public List<CooperationsBean> getCooperations() {
        return cooperations;
    }

    public static class CooperationsBean extends BaseData {
        @SerializedName("sale_resource_id")
        private long saleResourceId;
        @SerializedName("resource_type")
        private int resourceType;
        @SerializedName("status")
        private int status;
        @SerializedName("community_name")
        private String communityName;
        @SerializedName("address")
        private String address;
        @SerializedName("room")
        private int room;
        @SerializedName("hall")
        private int hall;
        @SerializedName("price")
        private String price;
        @SerializedName("price_unit")
        private String priceUnit;
        @SerializedName("commission_rate")
        private String commissionRate;
        @SerializedName("publisher_name")
        private String publisherName;
        @SerializedName("company_name")
        private String companyName;
        @SerializedName("telephone")
        private String telephone;
        @SerializedName("contact_time")
        private long contactTime;
        @SerializedName("is_first")
        private boolean isFirst;

        public long getSaleResourceId() {
            return saleResourceId;
        }

        public int getResourceType() {
            return resourceType;
        }

        public int getStatus() {
            return status;
        }

        public String getCommunityName() {
            return communityName;
        }

        public String getAddress() {
            return address;
        }

        public int getRoom() {
            return room;
        }

        public int getHall() {
            return hall;
        }

        public String getPrice() {
            return price;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public String getCommissionRate() {
            return commissionRate;
        }

        public String getPublisherName() {
            return publisherName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getTelephone() {
            return telephone;
        }

        public long getContactTime() {
            return contactTime;
        }

        public boolean isIsFirst() {
            return isFirst;
        }

        public void setIsFirst(boolean isFirst) {
            this.isFirst = isFirst;
        }
    }
}
