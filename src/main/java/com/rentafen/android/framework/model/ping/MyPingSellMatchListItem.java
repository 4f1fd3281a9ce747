/*
 * Gson-mapped row of a sell-match list that binds snake_case JSON keys to camelCase fields through
 * @SerializedName on every field except type, which binds to a key named type. Each getter and
 * setter reads or writes one field with no conversion. Keys missing from the response leave
 * numbers at 0, and strings and the list null.
 */
package com.rentafen.android.framework.model.ping;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyPingSellMatchListItem extends BaseData {

    /**
     * 购房需求编号
     */
    @SerializedName("buy_resource_id")
    private long buyResourceId;

    @SerializedName("cooperative_resource_num")
    private int cooperativeResourceNum;

    /**
     * 发布时间 , Long型时间戳
     */
    @SerializedName("publish_time")
    private long publishTime;

    /**
     * Kept as the text the server sends, so no rounding or percent handling happens in this class.
     */
    @SerializedName("commission_rate")
    private String commissionRate;

    @SerializedName("price_unit")
    private String priceUnit;
    /**
     * 价格区间描述
     */
    @SerializedName("price_range")
    private String priceRange;

    @SerializedName("publisher_name")
    private String publisherName;

    @SerializedName("room_range")
    private String roomRange;
    @SerializedName("company_name")
    private String companyName;

    /**
     * Plain int code; a JSON value with a fraction or outside the int range fails to parse.
     */
    @SerializedName("resource_type")
    private int resourceType;

    /**
     * Null rather than empty when block_names is missing; getBlockNames returns this same list, so
     * caller edits change the item.
     */
    @SerializedName("block_names")
    private List<String> blockNames;
    /**
     * The only field without an annotation, so renaming it changes the JSON key it reads.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public String getRoomRange() {
        return roomRange;
    }

    public void setRoomRange(String roomRange) {
        this.roomRange = roomRange;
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

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public int getCooperativeResourceNum() {
        return cooperativeResourceNum;
    }

    public void setCooperativeResourceNum(int cooperativeResourceNum) {
        this.cooperativeResourceNum = cooperativeResourceNum;
    }

    public List<String> getBlockNames() {
        return blockNames;
    }

    public void setBlockNames(List<String> blockNames) {
        this.blockNames = blockNames;
    }

    public String getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(String commissionRate) {
        this.commissionRate = commissionRate;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public long getBuyResourceId() {
        return buyResourceId;
    }

    public void setBuyResourceId(long buyResourceId) {
        this.buyResourceId = buyResourceId;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }
}
