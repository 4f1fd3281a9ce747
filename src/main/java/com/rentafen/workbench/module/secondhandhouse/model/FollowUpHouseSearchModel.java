package com.rentafen.workbench.module.secondhandhouse.model;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * A house found by the follow-up house search (also rebuilt from a task's houses). The flag
 * fields are 0 when off; rentType 1 is 整租, 2 合租.
 */
public class FollowUpHouseSearchModel extends BaseData {

    @SerializedName("house_id")
    private String houseId; // 房源id

    @SerializedName("community_name")
    private String communityName; // 小区名称

    @SerializedName("room")
    private String room; // 室

    @SerializedName("hall")
    private String hall; // 厅

    @SerializedName("toilet")
    private String toilet; // 卫

    @SerializedName("current_floor")
    private String currentFloor; // 所在楼层

    @SerializedName("total_floor")
    private String totalFloor; // 总楼层

    @SerializedName("area")
    private String area; // 面积

    @SerializedName("area_unit")
    private String areaUnit; // 面积单位

    @SerializedName("price")
    private String price; // 价格

    @SerializedName("price_unit")
    private String priceUnit; // 价格单位

    @SerializedName("image_url")
    private String imageUrl; // 封面图

    @SerializedName("vindicator")
    private String vindicator; // 维护人

    @SerializedName("rent_type")
    private int rentType; // 租赁方式 1整租 2合租

    @SerializedName("survey")
    private int survey; // 实勘

    @SerializedName("is_new")
    private int isNew; // 新上

    @SerializedName("private_house")
    private int privateHouse; // 私盘

    @SerializedName("urgent_sale")
    private int urgentSale; // 急售

    @SerializedName("key")
    private int key; // 钥匙

    @SerializedName("follow_time")
    private long followTime; // 最近跟进时间

    @SerializedName("follow_operation")
    private String followOperation; // 最近跟进动作

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getHall() {
        return hall;
    }

    public void setHall(String hall) {
        this.hall = hall;
    }

    public String getToilet() {
        return toilet;
    }

    public void setToilet(String toilet) {
        this.toilet = toilet;
    }

    public String getCurrentFloor() {
        return currentFloor;
    }

    public void setCurrentFloor(String currentFloor) {
        this.currentFloor = currentFloor;
    }

    public String getTotalFloor() {
        return totalFloor;
    }

    public void setTotalFloor(String totalFloor) {
        this.totalFloor = totalFloor;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaUnit() {
        return areaUnit;
    }

    public void setAreaUnit(String areaUnit) {
        this.areaUnit = areaUnit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVindicator() {
        return vindicator;
    }

    public void setVindicator(String vindicator) {
        this.vindicator = vindicator;
    }

    public int getRentType() {
        return rentType;
    }

    public void setRentType(int rentType) {
        this.rentType = rentType;
    }

    public int getSurvey() {
        return survey;
    }

    public void setSurvey(int survey) {
        this.survey = survey;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getPrivateHouse() {
        return privateHouse;
    }

    public void setPrivateHouse(int privateHouse) {
        this.privateHouse = privateHouse;
    }

    public int getUrgentSale() {
        return urgentSale;
    }

    public void setUrgentSale(int urgentSale) {
        this.urgentSale = urgentSale;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public long getFollowTime() {
        return followTime;
    }

    public void setFollowTime(long followTime) {
        this.followTime = followTime;
    }

    public String getFollowOperation() {
        return followOperation;
    }

    public void setFollowOperation(String followOperation) {
        this.followOperation = followOperation;
    }

}
