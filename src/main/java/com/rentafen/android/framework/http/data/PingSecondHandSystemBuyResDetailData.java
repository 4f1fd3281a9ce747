/*
 * Carries one detail record read from a JSON response. Each field is bound to a snake_case key by
 * its @SerializedName annotation, and the getters and setters only read and replace those fields,
 * with no conversion, checks or shared state. The price and area ranges arrive as server-made
 * strings, and their units come in the separate priceUnit and areaUnit fields, so a display must
 * join them itself.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 收买求购详情数据bean
 */

public class PingSecondHandSystemBuyResDetailData extends BaseData{

    /**
     * Gson finds this field through the annotation string, not the Java name. Renaming the field
     * or its accessors keeps the JSON format, but editing the annotation changes which key is
     * read. A key missing from the response leaves an int at 0, which cannot be told apart from an
     * explicit 0.
     */
    @SerializedName("type")
    private int type;
    /**
     * The ids are long, so values beyond int range, such as 3000000000, still fit without
     * overflow.
     */
    @SerializedName("buy_resource_id")
    private long buyResourceId;
    @SerializedName("publisher_id")
    private long publisherId;
    /**
     * Kept as the server's text with no parsing; the unit is not part of this string and arrives
     * in priceUnit.
     */
    @SerializedName("price_range")
    private String priceRange;
    @SerializedName("area_range")
    private String areaRange;
    @SerializedName("room_range")
    private String roomRange;
    /**
     * Held as a string, so any arithmetic on the rate needs a parse by the caller, which must
     * handle null when the key is absent.
     */
    @SerializedName("commission_rate")
    private String commissionRate;
    @SerializedName("instruction")
    private String instruction;
    @SerializedName("cooperative_resource_num")
    private int cooperativeResourceNum;
    @SerializedName("copy_writing")
    private String copyWriting;
    @SerializedName("publisher_name")
    private String publisherName;
    @SerializedName("company_name")
    private String companyName;
    /**
     * Its int codes are not interpreted in this class; a missing key reads as 0.
     */
    @SerializedName("cooperation_state")
    private int cooperationState;
    @SerializedName("remainder_num")
    private int remainderNum;
    /**
     * Exposed through isIsFirst and setIsFirst. The getter's name has no effect on
     * deserialization, because Gson binds the field by its annotation; a missing key reads as
     * false.
     */
    @SerializedName("is_first")
    private boolean isFirst;
    @SerializedName("telephone")
    private String telephone;
    /**
     * Stored as the raw long from the response; nothing here converts or formats it.
     */
    @SerializedName("publish_time")
    private long publishTime;
    /**
     * Both name lists stay null when their key is absent, so callers must null-check before
     * iterating. The getters hand back the stored list itself, so changes made through it show in
     * this object.
     */
    @SerializedName("block_names")
    private List<String> blockNames;
    @SerializedName("community_names")
    private List<String> communityNames;
    /**
     * Units are separate strings and may be null independently of the range they describe.
     */
    @SerializedName("price_unit")
    private String priceUnit;
    @SerializedName("area_unit")
    private String areaUnit;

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

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public List<String> getBlockNames() {
        return blockNames;
    }

    public void setBlockNames(List<String> blockNames) {
        this.blockNames = blockNames;
    }

    public List<String> getCommunityNames() {
        return communityNames;
    }

    public void setCommunityNames(List<String> communityNames) {
        this.communityNames = communityNames;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getAreaUnit() {
        return areaUnit;
    }

    public void setAreaUnit(String areaUnit) {
        this.areaUnit = areaUnit;
    }


}
