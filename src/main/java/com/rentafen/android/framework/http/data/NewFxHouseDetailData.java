/*
 * Carries the detail view of one property listing. Each field is bound to a snake_case JSON key
 * through Gson's @SerializedName, so the Java names can differ from the keys. Unlike the two sale
 * classes, it extends BaseResult, and its only behaviour is getters and setters that store and
 * return values unchanged. Every field except the image list is a String, including coordinates,
 * price, area and status, so any numeric or date use needs parsing by the caller.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * When Gson fills this class, a key missing from the JSON leaves its field null, and unknown keys
 * are ignored. It is the annotation value, not the field name, that must match the server key.
 */
public class NewFxHouseDetailData extends BaseResult {

    // 楼盘
    @SerializedName("loupan_name")
    private String loupanName;
    // 区域
    @SerializedName("region_title")
    private String regionTitle;
    // 板块
    @SerializedName("subregion_title")
    private String subregionTitle;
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
    // 地址
    @SerializedName("address")
    private String address;
    // lat
    @SerializedName("lat")
    private String lat;
    // lng
    @SerializedName("lng")
    private String lng;
    // 户型
    @SerializedName("housetype")
    private String housetype;
    // 面积
    @SerializedName("area")
    private String area;
    // 价格
    @SerializedName("price")
    private String price;
    // 房源类型
    @SerializedName("prop_type")
    private String propType;
    // 交房日期
    @SerializedName("jiaofang_date")
    private String jiaofangDate;
    // 佣金规则
    @SerializedName("yongjin_rule")
    private String yongjinRule;
    // 奖金规则
    @SerializedName("jiangjin_rule")
    private String jiangjinRule;
    // 成交周期
    @SerializedName("deal_duration_time")
    private String dealDurationTime;
    // 付款方式
    @SerializedName("pay_mode")
    private String payMode;
    // 分享链接
    @SerializedName("share_url")
    private String shareUrl;

    // 短链
    @SerializedName("share_short_url")
    private String shareShortUrl;
    /**
     * This text is bound to the share_sms key and stays null when the key is absent.
     */
    @SerializedName("share_sms")
    private String shareSms;
    // 房源图片
    @SerializedName("prop_images")
    private List<String> propImages;
    // 售卖状态ID
    @SerializedName("sale_status")
    private String saleStatus;
    // 售卖状态名称
    @SerializedName("sale_status_name")
    private String saleStatusName;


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

    /**
     * saleStatus is held as a String id next to saleStatusName, and nothing here checks that the
     * two agree.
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

    /**
     * lat and lng are Strings, so map code must parse them, for example with Double.parseDouble.
     * That call throws on null or empty text, so both cases must be handled first.
     */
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

    /**
     * This value is kept as raw text, and no date parsing or format check happens here.
     */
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

    /**
     * shareUrl and shareShortUrl are independent fields. Nothing here falls back from one to the
     * other when one is null.
     */
    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Returns the stored list itself, not a copy, so mutating it changes this object. It is null,
     * not an empty list, when the key is missing.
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
