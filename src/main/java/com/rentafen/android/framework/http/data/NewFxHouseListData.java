/*
 * Describes one row of a property list response, bound from JSON by Gson through @SerializedName
 * keys. It carries a subset of the detail class's fields plus prop_id, img_url and yongjin. It
 * extends BaseResult and holds only getter and setter pairs that store and return values
 * unchanged.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * Unlike the detail class, this class holds a single image URL as a String rather than a list of
 * images. Every field other than propId is text that the caller must parse before any arithmetic.
 */
public class NewFxHouseListData extends BaseResult{


    // 房源id
    @SerializedName("prop_id")
    private int propId;

    // 房源图片
    @SerializedName("img_url")
    private String imgUrl;

    // 楼盘
    @SerializedName("loupan_name")
    private String loupanName;

    // 楼号
    @SerializedName("building")
    private String building;

    // 单元
    @SerializedName("unit_num")
    private String unitNum;

    // 楼层
    @SerializedName("prop_floor")
    private String propFloor;

    // 门牌号
    @SerializedName("prop_num")
    private String propNum;

    // 户型
    @SerializedName("housetype")
    private String housetype;

    // 价格
    @SerializedName("price")
    private String price;

    // 面积
    @SerializedName("area")
    private String area;

    // 佣金
    @SerializedName("yongjin")
    private String yongjin;

    // 售卖状态ID
    @SerializedName("sale_status")
    private String saleStatus;
    // 售卖状态名称
    @SerializedName("sale_status_name")
    private String saleStatusName;

    /**
     * propId is the only numeric field. If the JSON sends a non-numeric string for it, Gson fails
     * the whole parse. If the key is missing, the field stays 0, so 0 cannot be told apart from an
     * absent id.
     */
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

    /**
     * yongjin is kept as display text, so any arithmetic on it needs parsing and a null check
     * first.
     */
    public String getYongjin() {
        return yongjin;
    }

    public void setYongjin(String yongjin) {
        this.yongjin = yongjin;
    }

    /**
     * saleStatus is a String id kept next to saleStatusName, and nothing here keeps the two
     * consistent.
     */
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
