/*
 * Holds one property's detail fields (building and unit numbers, floor, sale status, location,
 * layout, price, several rule texts, share links and an image list) as a BaseResult rather than a
 * BaseData, each field bound to a JSON key through Gson's @SerializedName and exposed by plain
 * getters and setters.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewFxHouseDetailData extends BaseResult {

    /**
     * Every field except propImages is a String, including numeric-looking ones such as area,
     * price, lat and lng, so nothing is parsed here and a caller needing numbers must parse them
     * and handle null or non-numeric text.
     */
    @SerializedName("building")
    private String building;
    @SerializedName("unit_num")
    private String unitNum;
    @SerializedName("prop_floor")
    private String propFloor;
    @SerializedName("prop_num")
    private String propNum;
    /**
     * saleStatus and saleStatusName are two separate strings; neither is derived from the other
     * here, so they can disagree if the response sends mismatched values.
     */
    @SerializedName("sale_status")
    private String saleStatus;
    @SerializedName("sale_status_name")
    private String saleStatusName;
    @SerializedName("loupan_name")
    private String loupanName;
    @SerializedName("region_title")
    private String regionTitle;
    @SerializedName("subregion_title")
    private String subregionTitle;
    @SerializedName("address")
    private String address;
    /**
     * lat and lng are separate strings, and Double.parseDouble on a null one throws
     * NullPointerException, so a caller needs a null check on both before parsing.
     */
    @SerializedName("lat")
    private String lat;
    @SerializedName("lng")
    private String lng;
    /**
     * housetype is one string, unlike the separate int room, hall and toilet counts in the sale
     * listing classes.
     */
    @SerializedName("housetype")
    private String housetype;
    @SerializedName("area")
    private String area;
    @SerializedName("price")
    private String price;
    @SerializedName("prop_type")
    private String propType;
    /**
     * jiaofangDate is kept as text, not a date type, so its format is whatever the response sends.
     */
    @SerializedName("jiaofang_date")
    private String jiaofangDate;
    /**
     * yongjinRule and jiangjinRule are text that this class never parses or checks.
     */
    @SerializedName("yongjin_rule")
    private String yongjinRule;
    @SerializedName("jiangjin_rule")
    private String jiangjinRule;
    @SerializedName("deal_duration_time")
    private String dealDurationTime;
    @SerializedName("pay_mode")
    private String payMode;
    /**
     * shareUrl, shareShortUrl and shareSms are independent strings; none is built from another
     * here, so a missing one stays null even when the others are set.
     */
    @SerializedName("share_url")
    private String shareUrl;
    @SerializedName("share_short_url")
    private String shareShortUrl;
    @SerializedName("share_sms")
    private String shareSms;
    /**
     * propImages is null when its key is missing, and getPropImages returns the stored list
     * itself, so callers must null-check it and know that changing it changes this object.
     */
    @SerializedName("prop_images")
    private List<String> propImages;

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

    public String getLoupanName() {
        return loupanName;
    }

    public void setLoupanName(String loupanName) {
        this.loupanName = loupanName;
    }

    public String getRegionTitle() {
        return regionTitle;
    }

    public void setRegionTitle(String regionTitle) {
        this.regionTitle = regionTitle;
    }

    public String getSubregionTitle() {
        return subregionTitle;
    }

    public void setSubregionTitle(String subregionTitle) {
        this.subregionTitle = subregionTitle;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getHousetype() {
        return housetype;
    }

    public void setHousetype(String housetype) {
        this.housetype = housetype;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPropType() {
        return propType;
    }

    public void setPropType(String propType) {
        this.propType = propType;
    }

    public String getJiaofangDate() {
        return jiaofangDate;
    }

    public void setJiaofangDate(String jiaofangDate) {
        this.jiaofangDate = jiaofangDate;
    }

    public String getYongjinRule() {
        return yongjinRule;
    }

    public void setYongjinRule(String yongjinRule) {
        this.yongjinRule = yongjinRule;
    }

    public String getJiangjinRule() {
        return jiangjinRule;
    }

    public void setJiangjinRule(String jiangjinRule) {
        this.jiangjinRule = jiangjinRule;
    }

    public String getDealDurationTime() {
        return dealDurationTime;
    }

    public void setDealDurationTime(String dealDurationTime) {
        this.dealDurationTime = dealDurationTime;
    }

    public String getPayMode() {
        return payMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * The propImages accessors sit between the shareUrl and shareShortUrl pairs, out of field
     * order, which has no effect on binding.
     */
    public List<String> getPropImages() {
        return propImages;
    }

    public void setPropImages(List<String> propImages) {
        this.propImages = propImages;
    }

    public String getShareShortUrl() {
        return shareShortUrl;
    }

    public void setShareShortUrl(String shareShortUrl) {
        this.shareShortUrl = shareShortUrl;
    }

    public String getShareSms() {
        return shareSms;
    }

    public void setShareSms(String shareSms) {
        this.shareSms = shareSms;
    }
}
