/*
 * Holds a buy-request detail record parsed by Gson, with each field bound to a snake_case JSON key
 * by @SerializedName. All of its keys appear in PingOtherBuyResDetail with the same Java types,
 * but the two classes share no code. Absent keys leave numbers at 0, booleans at false, and
 * strings and lists at null. No method does more than read or replace one field.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The getters and setters are ordered differently from the fields; this has no effect on parsing,
 * since Gson binds by key, not by position.
 */
public class PingSecondHandSystemBuyResDetailData extends BaseData {

    /**
     *   求购id
     */
    @SerializedName(value = "buy_resource_id")
    private long buyResourceId;
    /**
     *   发布人id
     */
    @SerializedName(value = "publisher_id")
    private long publisherId;
    /**
     *   总价范围
     */
    @SerializedName(value = "price_range")
    private String priceRange;
    /**
     *   面积范围
     */
    @SerializedName(value = "area_range")
    private String areaRange;
    /**
     *    户型范围
     */
    @SerializedName(value = "room_range")
    private String roomRange;
    /**
     *   佣金比例
     */
    @SerializedName(value = "commission_rate")
    private String commissionRate;

    /**
     *   发布人名字
     */
    @SerializedName(value = "publisher_name")
    private String publisherName;
    /**
     *   公司
     */
    @SerializedName(value = "company_name")
    private String companyName;
    /**
     *  合作状态
     */
    @SerializedName(value = "cooperation_state")
    private int cooperationState;
    /**
     *   合作房源数
     */
    @SerializedName(value = "cooperative_resource_num")
    private int cooperativeResourceNum;
    /**
     *   文案描述
     */
    @SerializedName(value = "instruction")
    private String instruction;
    /**
     *   剩余次数
     */
    @SerializedName(value = "remainder_num")
    private int remainderNum;
    /**
     *   是否是首次
     */
    @SerializedName(value = "is_first")
    private boolean isFirst;
    /**
     *   电话
     */
    @SerializedName(value = "telephone")
    private String telephone;
    /**
     *   发布时间
     */
    @SerializedName(value = "publish_time")
    private long publishTime;
    /**
     *   文案描述
     */
    @SerializedName(value = "copy_writing")
    private String copyWriting;
    /**
     *   总价单位
     */
    @SerializedName(value = "price_unit")
    private String priceUnit;
    /**
     *   面积单位
     */
    @SerializedName(value = "area_unit")
    private String areaUnit;
    /**
     *   意向板块名
     */
    @SerializedName(value = "block_names")
    private List<String> blockNames;
    /**
     *   意向楼盘名
     */
    @SerializedName(value = "community_names")
    private List<String> communityNames;

    /**
     *   类型
     */
    @SerializedName(value = "type")
    private int type;

    /**
     * The type is a raw int with no constants here; 0 also results from a missing type key, so a
     * real type 0 cannot be told from an absent one.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getBuyResourceId() {
        return buyResourceId;
    }

    public void setBuyResourceId(long buyResourceId) {
        this.buyResourceId = buyResourceId;
    }

    public long getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(long publisherId) {
        this.publisherId = publisherId;
    }

    /**
     * Returns the range text exactly as sent, with no bounds parsed; its unit is read separately
     * through getPriceUnit.
     */
    public String getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public String getAreaRange() {
        return areaRange;
    }

    public void setAreaRange(String areaRange) {
        this.areaRange = areaRange;
    }

    public String getRoomRange() {
        return roomRange;
    }

    public void setRoomRange(String roomRange) {
        this.roomRange = roomRange;
    }

    /**
     * The rate is text, so any numeric use needs a parse by the caller that can fail on
     * non-numeric content.
     */
    public String getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(String commissionRate) {
        this.commissionRate = commissionRate;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public int getCooperativeResourceNum() {
        return cooperativeResourceNum;
    }

    public void setCooperativeResourceNum(int cooperativeResourceNum) {
        this.cooperativeResourceNum = cooperativeResourceNum;
    }

    public String getCopyWriting() {
        return copyWriting;
    }

    /**
     * Sets the value read from copy_writing; it is independent of instruction, and setting one
     * never changes the other.
     */
    public void setCopyWriting(String copyWriting) {
        this.copyWriting = copyWriting;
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

    public int getCooperationState() {
        return cooperationState;
    }

    public void setCooperationState(int cooperationState) {
        this.cooperationState = cooperationState;
    }

    public int getRemainderNum() {
        return remainderNum;
    }

    public void setRemainderNum(int remainderNum) {
        this.remainderNum = remainderNum;
    }

    /**
     * Returns false both for an explicit false and for a missing is_first key.
     */
    public boolean isIsFirst() {
        return isFirst;
    }

    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * The raw long from publish_time, with no unit conversion in this class.
     */
    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public List<String> getBlockNames() {
        return blockNames;
    }

    /**
     * Keeps the caller's list reference, not a copy, so later edits to that list are visible
     * through getBlockNames; null is stored as given.
     */
    public void setBlockNames(List<String> blockNames) {
        this.blockNames = blockNames;
    }

    /**
     * Null when community_names was absent and empty for an empty JSON array; callers must handle
     * both.
     */
    public List<String> getCommunityNames() {
        return communityNames;
    }

    public void setCommunityNames(List<String> communityNames) {
        this.communityNames = communityNames;
    }

    /**
     * Nothing here joins this unit to getPriceRange; the two stay separate strings.
     */
    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getAreaUnit() {
        return areaUnit;
    }

    /**
     * As with the price unit, the area unit is never merged into the area range here.
     */
    public void setAreaUnit(String areaUnit) {
        this.areaUnit = areaUnit;
    }

}
