/*
 * Holds one matched buy-listing row as a BaseData object whose fields are all camelCase names
 * bound to snake_case JSON keys through Gson's @SerializedName, with plain accessors that neither
 * check nor convert values.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyPingSellMatchListItem extends BaseData {


    /**
     * The annotation string, not the Java name, decides which key fills each field, so fields can
     * be renamed freely but the strings must match the response keys exactly.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("buy_resource_id")
    private long buyResourceId;
    @SerializedName("publisher_name")
    private String publisherName;
    @SerializedName("company_name")
    private String companyName;
    @SerializedName("price_range")
    private String priceRange;
    @SerializedName("room_range")
    private String roomRange;
    @SerializedName("publish_time")
    private long publishTime;
    /**
     * cooperativeResourceNum and resourceType are ints and read 0 when their keys are missing.
     */
    @SerializedName("cooperative_resource_num")
    private int cooperativeResourceNum;
    /**
     * blockNames is null when its key is absent, and getBlockNames returns the stored list itself
     * rather than a copy.
     */
    @SerializedName("block_names")
    private List<String> blockNames;
    @SerializedName("commission_rate")
    private String commissionRate;
    @SerializedName("resource_type")
    private int resourceType;
    /**
     * priceUnit is the only unit field here; unlike MyPingBuyListItem this class has no area_unit
     * or area range field.
     */
    @SerializedName("price_unit")
    private String priceUnit;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public String getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public String getRoomRange() {
        return roomRange;
    }

    public void setRoomRange(String roomRange) {
        this.roomRange = roomRange;
    }


    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public int getCooperativeResourceNum() {
        return cooperativeResourceNum;
    }

    public void setCooperativeResourceNum(int cooperativeResourceNum) {
        this.cooperativeResourceNum = cooperativeResourceNum;
    }

    public List<String> getBlockNames() {
        return blockNames;
    }

    public void setBlockNames(List<String> blockNames) {
        this.blockNames = blockNames;
    }

    public String getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(String commissionRate) {
        this.commissionRate = commissionRate;
    }


    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    /**
     * The buyResourceId accessors come last although the field is declared second; declaration
     * order does not affect Gson binding.
     */
    public long getBuyResourceId() {
        return buyResourceId;
    }

    public void setBuyResourceId(long buyResourceId) {
        this.buyResourceId = buyResourceId;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }
}
