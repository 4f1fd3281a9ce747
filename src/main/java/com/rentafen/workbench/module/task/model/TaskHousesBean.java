package com.rentafen.workbench.module.task.model;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * 任务关联的房源
 */
public class TaskHousesBean extends BaseData {

    @SerializedName("house_id")
    private String houseId;
    /**
     * One line describing the house, shown as is in the task detail.
     */
    @SerializedName("info")
    private String info;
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

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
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
}
