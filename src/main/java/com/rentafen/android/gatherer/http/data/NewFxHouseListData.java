/*
 * Holds one record that Gson builds from JSON. Each @SerializedName key fills the matching private
 * field by reflection, and plain getters and setters then read or overwrite those values. It
 * extends BaseResult, so whatever that base carries comes along with these fields. Nothing here
 * checks, converts or derives a value.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * Gson needs no explicit constructor here: the implicit no-argument one lets it create the object
 * before it assigns the fields.
 */
public class NewFxHouseListData extends BaseResult{

    /**
     * propId is the only int field. A missing prop_id leaves it 0, and a non-numeric JSON value
     * makes parsing throw rather than fall back to a default.
     */
    @SerializedName("prop_id")
    private int propId;
    /**
     * Every other field is a String, so a JSON number such as 120 arrives as the text "120" and an
     * absent key leaves null; callers must null-check before formatting.
     */
    @SerializedName("img_url")
    private String imgUrl;
    @SerializedName("loupan_name")
    private String loupanName;
    @SerializedName("building")
    private String building;
    @SerializedName("unit_num")
    private String unitNum;
    @SerializedName("prop_floor")
    private String propFloor;
    @SerializedName("prop_num")
    private String propNum;
    @SerializedName("housetype")
    private String housetype;
    @SerializedName("price")
    private String price;
    @SerializedName("area")
    private String area;
    @SerializedName("yongjin")
    private String yongjin;
    /**
     * sale_status and sale_status_name are read from two separate keys and set by separate
     * setters, so changing one through its setter leaves the other as it was.
     */
    @SerializedName("sale_status")
    private String saleStatus;
    @SerializedName("sale_status_name")
    private String saleStatusName;

    public int getPropId() {
        return propId;
    }

    public void setPropId(int propId) {
        this.propId = propId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLoupanName() {
        return loupanName;
    }

    public void setLoupanName(String loupanName) {
        this.loupanName = loupanName;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getUnitNum() {
        return unitNum;
    }

    public void setUnitNum(String unitNum) {
        this.unitNum = unitNum;
    }

    public String getPropFloor() {
        return propFloor;
    }

    public void setPropFloor(String propFloor) {
        this.propFloor = propFloor;
    }

    public String getPropNum() {
        return propNum;
    }

    public void setPropNum(String propNum) {
        this.propNum = propNum;
    }

    public String getHousetype() {
        return housetype;
    }

    public void setHousetype(String housetype) {
        this.housetype = housetype;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getYongjin() {
        return yongjin;
    }

    public void setYongjin(String yongjin) {
        this.yongjin = yongjin;
    }

    public String getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(String saleStatus) {
        this.saleStatus = saleStatus;
    }

    public String getSaleStatusName() {
        return saleStatusName;
    }

    public void setSaleStatusName(String saleStatusName) {
        this.saleStatusName = saleStatusName;
    }
}
