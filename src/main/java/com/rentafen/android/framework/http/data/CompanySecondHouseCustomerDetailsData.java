package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 公司二手房客源详情。登记页经 Bundle 以 Serializable 传递。
 */
public class CompanySecondHouseCustomerDetailsData extends BaseData {
    @SerializedName("customer_id")
    private String customerId;
    @SerializedName("owner")
    private String owner;
    @SerializedName("sex")
    private int sex;
    @SerializedName("level")
    private String level;
    @SerializedName("purpose")
    private String purpose;
    @SerializedName("pay_type")
    private String payType;
    @SerializedName("prop_num")
    private String propNum;
    @SerializedName("orientation")
    private String orientation;
    @SerializedName("min_price")
    private String minPrice;
    @SerializedName("max_price")
    private String maxPrice;
    @SerializedName("min_room")
    private String minRoom;
    @SerializedName("max_room")
    private String maxRoom;
    @SerializedName("min_area")
    private String minArea;
    @SerializedName("max_area")
    private String maxArea;
    @SerializedName("min_floor")
    private String minFloor;
    @SerializedName("max_floor")
    private String maxFloor;
    @SerializedName("block_names")
    private List<String> blockNames;
    @SerializedName("block_ids")
    private List<String> blockIds;
    @SerializedName("community_names")
    private List<String> communityNames;
    @SerializedName("community_ids")
    private List<String> communityIds;
    @SerializedName("like")
    private String like;
    @SerializedName("dislike")
    private String dislike;
    @SerializedName("note")
    private String note;
    @SerializedName("vindicator")
    private String vindicator;

    public String getCustomerId() {
        return customerId;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPropNum() {
        return propNum;
    }

    public void setPropNum(String propNum) {
        this.propNum = propNum;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getMinRoom() {
        return minRoom;
    }

    public void setMinRoom(String minRoom) {
        this.minRoom = minRoom;
    }

    public String getMaxRoom() {
        return maxRoom;
    }

    public void setMaxRoom(String maxRoom) {
        this.maxRoom = maxRoom;
    }

    public String getMinArea() {
        return minArea;
    }

    public void setMinArea(String minArea) {
        this.minArea = minArea;
    }

    public String getMaxArea() {
        return maxArea;
    }

    public void setMaxArea(String maxArea) {
        this.maxArea = maxArea;
    }

    public String getMinFloor() {
        return minFloor;
    }

    public void setMinFloor(String minFloor) {
        this.minFloor = minFloor;
    }

    public String getMaxFloor() {
        return maxFloor;
    }

    public void setMaxFloor(String maxFloor) {
        this.maxFloor = maxFloor;
    }

    public List<String> getBlockNames() {
        return blockNames;
    }

    public void setBlockNames(List<String> blockNames) {
        this.blockNames = blockNames;
    }

    public List<String> getBlockIds() {
        return blockIds;
    }

    public void setBlockIds(List<String> blockIds) {
        this.blockIds = blockIds;
    }

    public List<String> getCommunityNames() {
        return communityNames;
    }

    public void setCommunityNames(List<String> communityNames) {
        this.communityNames = communityNames;
    }

    public List<String> getCommunityIds() {
        return communityIds;
    }

    public void setCommunityIds(List<String> communityIds) {
        this.communityIds = communityIds;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getDislike() {
        return dislike;
    }

    public void setDislike(String dislike) {
        this.dislike = dislike;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getVindicator() {
        return vindicator;
    }
}
