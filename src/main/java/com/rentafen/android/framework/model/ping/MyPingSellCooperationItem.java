package com.rentafen.android.framework.model.ping;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * 与我的求购资源合作的出售资源
 */
public class MyPingSellCooperationItem extends BaseData {
    @SerializedName("sale_resource_id")
    private long saleResourceId;
    @SerializedName("resource_type")
    private int resourceType;
    @SerializedName("status")
    private int status;
    @SerializedName("community_name")
    private String communityName;
    @SerializedName("district_name")
    private String districtName;
    @SerializedName("block_name")
    private String blockName;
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

    public String getDistrictName() {
        return districtName;
    }

    public String getBlockName() {
        return blockName;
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
