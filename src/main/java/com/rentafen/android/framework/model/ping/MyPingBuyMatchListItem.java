package com.rentafen.android.framework.model.ping;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * 求购资源匹配到的出售资源
 */
public class MyPingBuyMatchListItem extends BaseData {
    @SerializedName("sale_resource_id")
    private long saleResourceId;
    @SerializedName("type")
    private int type;
    @SerializedName("resource_type")
    private int resourceType;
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
    @SerializedName("cooperative_resource_num")
    private int cooperativeResourceNum;
    @SerializedName("publisher_name")
    private String publisherName;
    @SerializedName("company_name")
    private String companyName;
    @SerializedName("publish_time")
    private long publishTime;

    public long getSaleResourceId() {
        return saleResourceId;
    }

    public int getType() {
        return type;
    }

    public int getResourceType() {
        return resourceType;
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

    public int getCooperativeResourceNum() {
        return cooperativeResourceNum;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public long getPublishTime() {
        return publishTime;
    }
}
