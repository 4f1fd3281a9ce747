/*
 * Holds one buy-listing row as a BaseData object that mixes two field styles, camelCase fields
 * tied to snake_case JSON keys through Gson's @SerializedName and snake_case fields with no
 * annotation that Gson's default naming binds by their own names, plus an isSelected flag that no
 * annotation ties to a key.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyPingBuyListItem extends BaseData {

    private boolean isSelected;

    /**
     * The getter isSelected() shares the field's name, which Java allows because fields and
     * methods live in separate namespaces.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * buyResourceId is a long; because the annotation fixes the key, renaming the field leaves
     * Gson parsing unchanged, but editing the annotation string changes which key fills it.
     */
    @SerializedName("buy_resource_id")
    private long buyResourceId;
    @SerializedName("price_range")
    private String priceRange;
    @SerializedName("room_range")
    private String roomRange;
    @SerializedName("area_range")
    private String areaRange;
    /**
     * cooperativeResourceNum and status are ints that read 0 when the response omits them.
     */
    @SerializedName("cooperative_resource_num")
    private int cooperativeResourceNum;
    @SerializedName("status")
    private int status;
    @SerializedName("illegal_copy_writing")
    private String illegalCopyWriting;
    @SerializedName("new_message_hint")
    private boolean newMessageHint;
    /**
     * blockNames stays null when its key is missing, so callers joining the names must check for
     * null first.
     */
    @SerializedName("block_names")
    private List<String> blockNames;
    @SerializedName("type")
    private int type;

    /**
     * The annotation equals the field's own name, so it does not change the key; the accessors are
     * named getCommissionRate and setCommissionRate rather than following the field name.
     */
    @SerializedName("commission_rate")
    private String commission_rate;
    /**
     * community_names and the other snake_case fields below carry no annotation, so their Java
     * names are the JSON keys and renaming any of them changes what Gson reads.
     */
    private List<String> community_names;
    private String publisher_name;
    private String company_name;
    private String copy_writing;
    private int remainder_num;
    private boolean is_first;
    private String telephone;
    private int cooperation_state;
    /**
     * contact_time is a long here, while MatchSecondHouseSaleListData.ResourcesBean stores its
     * contact_time as an int.
     */
    private long contact_time;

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

    public String getAreaRange() {
        return areaRange;
    }

    public void setAreaRange(String areaRange) {
        this.areaRange = areaRange;
    }

    public int getCooperativeResourceNum() {
        return cooperativeResourceNum;
    }

    public void setCooperativeResourceNum(int cooperativeResourceNum) {
        this.cooperativeResourceNum = cooperativeResourceNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getIllegalCopyWriting() {
        return illegalCopyWriting;
    }

    public void setIllegalCopyWriting(String illegalCopyWriting) {
        this.illegalCopyWriting = illegalCopyWriting;
    }

    public boolean isNewMessageHint() {
        return newMessageHint;
    }

    public void setNewMessageHint(boolean newMessageHint) {
        this.newMessageHint = newMessageHint;
    }

    public List<String> getBlockNames() {
        return blockNames;
    }

    public void setBlockNames(List<String> blockNames) {
        this.blockNames = blockNames;
    }

    /**
     * A second block of unannotated fields is declared after the first accessors; field order does
     * not affect which key fills which field, so these can be regrouped without changing parsing.
     */
    private int publisher_id;
    private int city_id;
    private String price_unit;
    private String area_unit;
    private String instruction;
    /**
     * is_delete is an int rather than a boolean, as in the list bean, so checks on it must compare
     * numbers.
     */
    private int is_delete;
    private long publish_time;
    private long update_time;

    public int getPublisher_id() {
        return publisher_id;
    }

    public void setPublisher_id(int publisher_id) {
        this.publisher_id = publisher_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getPrice_unit() {
        return price_unit;
    }

    public void setPrice_unit(String price_unit) {
        this.price_unit = price_unit;
    }

    public String getArea_unit() {
        return area_unit;
    }

    public void setArea_unit(String area_unit) {
        this.area_unit = area_unit;
    }

    public String getCommissionRate() {
        return commission_rate;
    }

    public void setCommissionRate(String commission_rate) {
        this.commission_rate = commission_rate;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public long getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(long publish_time) {
        this.publish_time = publish_time;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public String getPublisher_name() {
        return publisher_name;
    }

    public void setPublisher_name(String publisher_name) {
        this.publisher_name = publisher_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCopy_writing() {
        return copy_writing;
    }

    public void setCopy_writing(String copy_writing) {
        this.copy_writing = copy_writing;
    }

    public int getRemainder_num() {
        return remainder_num;
    }

    public void setRemainder_num(int remainder_num) {
        this.remainder_num = remainder_num;
    }

    public boolean isIs_first() {
        return is_first;
    }

    public void setIs_first(boolean is_first) {
        this.is_first = is_first;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public int getCooperation_state() {
        return cooperation_state;
    }

    public void setCooperation_state(int cooperation_state) {
        this.cooperation_state = cooperation_state;
    }

    /**
     * resource_type is declared alone with its accessor pair right after it and, like the other
     * snake_case fields, binds from a key of the same name.
     */
    private int resource_type;

    public int getResource_type() {
        return resource_type;
    }

    public void setResource_type(int resource_type) {
        this.resource_type = resource_type;
    }

    public long getContact_time() {
        return contact_time;
    }

    public void setContact_time(long contact_time) {
        this.contact_time = contact_time;
    }

    /**
     * getCommunity_names returns the stored list itself, so a caller's edits change this object,
     * and it is null when the key was absent.
     */
    public List<String> getCommunity_names() {
        return community_names;
    }

    public void setCommunity_names(List<String> community_names) {
        this.community_names = community_names;
    }
}
