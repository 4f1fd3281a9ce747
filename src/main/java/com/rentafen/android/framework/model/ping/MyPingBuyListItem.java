/*
 * Gson-mapped row of a buy-request list: fields filled from JSON, each exposed through one getter
 * and setter pair, plus a selection flag that the JSON need not supply. Fields with
 * @SerializedName bind to the quoted snake_case key while keeping camelCase Java names. The rest
 * are spelled exactly like their key, so under Gson's default naming, renaming one of them changes
 * which key fills it. No method computes anything; each accessor reads or writes one field. Keys
 * missing from the response leave numbers at 0, booleans false, and strings and lists null.
 */
package com.rentafen.android.framework.model.ping;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyPingBuyListItem extends BaseData {

    /**
     * Typed int rather than boolean, so the payload must send a number here; Gson rejects a JSON
     * true or false for this field.
     */
    private int is_delete;
    /**
     * 剩余可响应的数量
     */
    private int remainder_num;
    private String instruction;
    /**
     * Raw int code; no constant or check in this class limits which values it can hold.
     */
    private int status;
    /**
     * 价格范围
     */
    @SerializedName("price_range")
    private String priceRange;
    /**
     * Bound by field name to the community_names key, and null rather than an empty list when that
     * key is absent.
     */
    private List<String> community_names;

    private String copy_writing;

    @SerializedName("block_names")
    private List<String> blockNames;
    /**
     * 非法文案提醒
     */
    @SerializedName("illegal_copy_writing")
    private String illegalCopyWriting;
    /**
     * 购房需求编号
     */
    @SerializedName("buy_resource_id")
    private long buyResourceId;
    /**
     * 发布时间 , Long型时间戳
     */
    private long publish_time;
    /**
     * 更新时间 , Long型时间戳
     */
    private long update_time;
    /**
     * 是否有新消息提醒
     */
    @SerializedName("new_message_hint")
    private boolean newMessageHint;
    private int cooperation_state;
    /**
     * Read and written through getCommissionRate and setCommissionRate, whose names differ from
     * the field, while the JSON key stays commission_rate under default naming.
     */
    private String commission_rate;

    @SerializedName("cooperative_resource_num")
    private int cooperativeResourceNum;
    /**
     * No annotation, so Gson fills it from a key named exactly type.
     */
    private int type;

    /**
     * Held as int while buyResourceId is long; a JSON number beyond the int range fails the parse
     * instead of being truncated.
     */
    private int publisher_id;
    private int city_id;

    private String area_unit;
    /**
     * 户型描述
     */
    @SerializedName("room_range")
    private String roomRange;
    /**
     * 面积区间描述
     */
    @SerializedName("area_range")
    private String areaRange;

    private String publisher_name;
    private String company_name;
    private String telephone;
    /**
     * Boolean whose getter, built from the field name, is isIs_first, while its JSON key is
     * is_first.
     */
    private boolean is_first;

    private String price_unit;

    private int resource_type;

    /**
     * Neither annotated nor snake_case, so it is filled only if the JSON has an isSelected key;
     * otherwise it starts false and changes only through setSelected, and Gson also writes it out
     * when serializing.
     */
    private boolean isSelected;

    /**
     * A long like publish_time and update_time, but this class does not document its unit.
     */
    private long contact_time;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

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

    /**
     * Returns the stored list itself, so edits made by the caller also change this item.
     */
    public List<String> getBlockNames() {
        return blockNames;
    }

    public void setBlockNames(List<String> blockNames) {
        this.blockNames = blockNames;
    }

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

    public void setCommissionRate(String commissionRate) {
        this.commission_rate = commissionRate;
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

    public List<String> getCommunity_names() {
        return community_names;
    }

    public void setCommunity_names(List<String> community_names) {
        this.community_names = community_names;
    }
}
