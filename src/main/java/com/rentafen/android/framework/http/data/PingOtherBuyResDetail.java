/*
 * Carries one buy-request detail record that Gson fills from a JSON object. Each field's
 * @SerializedName fixes the snake_case key it is read from and written to, so a Java field can be
 * renamed freely, but changing an annotation value breaks the match with the payload. Keys absent
 * from the JSON leave numbers at 0, booleans at false, and strings and lists at null, so callers
 * must read those values as "not sent". The class holds no logic: getters return fields as stored
 * and setters overwrite them.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PingOtherBuyResDetail extends BaseData{

    /**
     * Parsed as a JSON number into a long; a fractional value or one outside long range makes Gson
     * fail the whole parse instead of truncating.
     */
    @SerializedName(value = "buy_resource_id")
    private long buyResourceId;

    @SerializedName(value = "publisher_id")
    private long publisherId;

    @SerializedName(value = "city_id")
    private int cityId;

    /**
     * Kept as the raw text the server sends. Nothing here splits it into lower and upper bounds,
     * so any parsing of the range falls to the reader, and its unit arrives separately in
     * price_unit.
     */
    @SerializedName(value = "price_range")
    private String priceRange;

    @SerializedName(value = "price_unit")
    private String priceUnit;

    @SerializedName(value = "room_range")
    private String roomRange;

    /**
     * Same raw-text rule as the price range; the matching unit comes from area_unit and must be
     * joined by the caller for display.
     */
    @SerializedName(value = "area_range")
    private String areaRange;

    @SerializedName(value = "area_unit")
    private String areaUnit;

    /**
     * A string, not a number, so no rounding or percent conversion happens on read; arithmetic on
     * it needs an explicit parse that may fail.
     */
    @SerializedName(value = "commission_rate")
    private String commissionRate;

    @SerializedName(value = "instruction")
    private String instruction;

    @SerializedName(value = "status")
    private int status;

    /**
     * Declared int although the key reads like a flag, so the JSON value must be numeric; a JSON
     * true or false here makes parsing fail.
     */
    @SerializedName(value = "is_delete")
    private int isDelete;

    /**
     * The reverse of is_delete: the JSON must carry true or false, and a numeric 0 or 1 makes Gson
     * reject the payload.
     */
    @SerializedName(value = "new_message_hint")
    private boolean newMessageHint;

    /**
     * Raw long from the server; no unit conversion or time-zone handling happens in this class.
     */
    @SerializedName(value = "publish_time")
    private long publishTime;

    @SerializedName(value = "update_time")
    private long updateTime;

    @SerializedName(value = "publisher_name")
    private String publisherName;

    @SerializedName(value = "company_name")
    private String companyName;

    @SerializedName(value = "cooperative_resource_num")
    private int cooperativeResourceNum;

    @SerializedName(value = "type")
    private int type;

    @SerializedName(value = "copy_writing")
    private String copyWriting;

    @SerializedName(value = "remainder_num")
    private int remainderNum;

    /**
     * The annotation, not the field name, sets the key to is_first; the getter is named isIsFirst
     * because the boolean field already starts with "is".
     */
    @SerializedName(value = "is_first")
    private boolean isFirst;

    @SerializedName(value = "telephone")
    private String telephone;

    @SerializedName(value = "cooperation_state")
    private int cooperationState;

    @SerializedName(value = "illegal_copy_writing")
    private String illegalCopyWriting;

    @SerializedName(value = "resource_type")
    private int resourceType;

    @SerializedName(value = "contact_time")
    private long contactTime;

    /**
     * Null when the key is missing and empty when the server sends an empty array, so callers must
     * check both before iterating.
     */
    @SerializedName(value = "community_names")
    private List<String> communityNames;

    @SerializedName(value = "block_names")
    private List<String> blockNames;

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

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getRoomRange() {
        return roomRange;
    }

    public void setRoomRange(String roomRange) {
        this.roomRange = roomRange;
    }

    public String getAreaRange() {
        return areaRange;
    }

    public void setAreaRange(String areaRange) {
        this.areaRange = areaRange;
    }

    public String getAreaUnit() {
        return areaUnit;
    }

    public void setAreaUnit(String areaUnit) {
        this.areaUnit = areaUnit;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public boolean isNewMessageHint() {
        return newMessageHint;
    }

    public void setNewMessageHint(boolean newMessageHint) {
        this.newMessageHint = newMessageHint;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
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

    public int getCooperativeResourceNum() {
        return cooperativeResourceNum;
    }

    public void setCooperativeResourceNum(int cooperativeResourceNum) {
        this.cooperativeResourceNum = cooperativeResourceNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCopyWriting() {
        return copyWriting;
    }

    public void setCopyWriting(String copyWriting) {
        this.copyWriting = copyWriting;
    }

    public int getRemainderNum() {
        return remainderNum;
    }

    public void setRemainderNum(int remainderNum) {
        this.remainderNum = remainderNum;
    }

    /**
     * Returns false both when the server sent false and when is_first was absent; the two cases
     * cannot be told apart here.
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

    public int getCooperationState() {
        return cooperationState;
    }

    public void setCooperationState(int cooperationState) {
        this.cooperationState = cooperationState;
    }

    public String getIllegalCopyWriting() {
        return illegalCopyWriting;
    }

    public void setIllegalCopyWriting(String illegalCopyWriting) {
        this.illegalCopyWriting = illegalCopyWriting;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public long getContactTime() {
        return contactTime;
    }

    public void setContactTime(long contactTime) {
        this.contactTime = contactTime;
    }

    public List<String> getCommunityNames() {
        return communityNames;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * getCommunityNames.
     */
    public void setCommunityNames(List<String> communityNames) {
        this.communityNames = communityNames;
    }

    public List<String> getBlockNames() {
        return blockNames;
    }

    /**
     * As with setCommunityNames, the reference is kept, not copied, and passing null makes
     * getBlockNames return null.
     */
    public void setBlockNames(List<String> blockNames) {
        this.blockNames = blockNames;
    }
}
