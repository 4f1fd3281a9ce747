/*
 * Holds one row of a community listing as Gson maps it from JSON, every value kept as a String.
 * Apart from cover, each key it reads is also mapped by CommunitySquareDetail, so a list row
 * carries a subset of the detail fields. Unlike that class, it does not implement Cloneable.
 */
package com.rentafen.android.gatherer.module.community.model.http;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * No field has an initializer, so any key missing from the row's JSON leaves its getter returning
 * null, communityId included.
 */
public class CommunitySquareListItem extends BaseData {

    @SerializedName("community_id")
    private String communityId;
    @SerializedName("community_name")
    private String communityName;
    @SerializedName("district_name")
    private String districtName;
    @SerializedName("block_name")
    private String blockName;
    /**
     * cover is the only key here with no counterpart in CommunitySquareDetail, which carries
     * images as a pics list instead.
     */
    @SerializedName("cover")
    private String cover;
    /**
     * The price and its unit arrive separately; display code must join averagePrice and
     * averagePriceUnit itself.
     */
    @SerializedName("average_price")
    private String averagePrice;
    @SerializedName("average_price_unit")
    private String averagePriceUnit;
    @SerializedName("resold_house_num")
    private String resoldHouseNum;
    @SerializedName("rent_house_num")
    private String rentHouseNum;
    /**
     * ringGrowth stays the raw string from the response; this class does no number parsing.
     */
    @SerializedName("ring_growth")
    private String ringGrowth;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    public String getAveragePriceUnit() {
        return averagePriceUnit;
    }

    public void setAveragePriceUnit(String averagePriceUnit) {
        this.averagePriceUnit = averagePriceUnit;
    }

    public String getResoldHouseNum() {
        return resoldHouseNum;
    }

    public void setResoldHouseNum(String resoldHouseNum) {
        this.resoldHouseNum = resoldHouseNum;
    }

    public String getRentHouseNum() {
        return rentHouseNum;
    }

    public void setRentHouseNum(String rentHouseNum) {
        this.rentHouseNum = rentHouseNum;
    }

    public String getRingGrowth() {
        return ringGrowth;
    }

    public void setRingGrowth(String ringGrowth) {
        this.ringGrowth = ringGrowth;
    }
}
