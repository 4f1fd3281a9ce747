/*
 * Holds one cooperative purchase request as a flat set of fields with a getter and setter each and
 * no logic of its own. The fields carry no @SerializedName, so a reflective JSON mapper matches
 * keys to the snake_case field names themselves; renaming a field changes the key it reads. Ranges
 * such as price, room and area arrive as bracketed strings and are stored unparsed, with their
 * units kept in separate fields. Missing numeric keys leave 0, missing booleans false, and missing
 * strings or lists null.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;

import java.util.List;

/**
 * 合作求购房源数据(单个)
 */
public class CooperationBuyResourceBean extends BaseData {

    /**
     * type
     * 解释：数据类型
     */
    private int type;


    /**
     * buy_resource_id
     * 解释：合作求购房源唯一id
     */
    private long buy_resource_id;

    /**
     * resource_type
     * 解释：求购类型
     */
    private int resource_type;

    /**
     * price_range
     * 解释：求购的房价范围
     * 数据来源：类似：[600,1000]，表求购600元/月以上1000元/月以下的房源
     */
    private String price_range;

    /**
     * room_range
     * 解释：求购的户型范围
     * 数据来源：类似：[1,3]，表求购1室及以上户型三室及以下的房源
     */
    private String room_range;


    /**
     * commission_rate
     * 解释：佣金
     * 数据来源：类似：1%或1000元
     */
    private String commission_rate;

    /**
     * publisher_name
     * 解释：求购经纪人
     */
    private String publisher_name;


    /**
     * company_name
     * 解释：求购经纪人公司
     */
    private String company_name;


    /**
     * contact_time
     * 解释：联系时间
     */
    private long contact_time;


    /**
     * status
     * 解释：状态
     */
    private int status;


    /**
     * telephone
     * 解释：电话
     */
    private String telephone;


    /**
     * is_first
     * 解释：当前状态下，是否第一次出现（用于弹框提示标识）
     */
    private boolean is_first;


    /**
     * block_names
     * 解释：指定商圈
     * 数据来源：类似：["不限","川沙商圈","浦东机场商圈"]
     */
    private List<String> block_names;


    /**
     * area_range
     * 解释：求购面积
     * 数据来源：类似：[100,120]，表示求购100㎡及以上120㎡及以下的房源
     */
    private String area_range;


    /**
     * community_names
     * 解释：指定小区名
     */
    private List<String> community_names;


    /**
     * publisher_id 求购发布人的ID
     */
    private int publisher_id;

    /**
     * 城市id
     */
    private int city_id;

    /**
     * 总价/月租单位
     */
    private String price_unit;

    /**
     * 面积单位
     */
    private String area_unit;

    /**
     * 求购说明
     */
    private String instruction;

    /**
     * 是否被删除 0：未删除 1：被删除
     */
    private int is_delete;

    /**
     * 是否显示红点 true：显示 false：不显示
     */
    private boolean new_message_hint;

    /**
     * 创建时间
     */
    private long publish_time;

    /**
     * 更新时间
     */
    private long update_time;

    /**
     * 合作库中还有匹配的合作房源
     */
    private int cooperative_resource_num;


    /**
     * copy_writing : 合作求购文案，可编辑
     */
    private String copy_writing;

    /**
     * 非法文案
     */
    private String illegal_copy_writing;

    /**
     * remainder_num : int 剩余次数（可匹配次数-已合作次数）
     */
    private int remainder_num;

    /**
     * cooperation_state : int 是否已合作 0未合作，1已合作
     */
    private int cooperation_state;

    /**
     * A plain int; a payload without "type" leaves it at 0, so 0 should not be treated as a real
     * type unless the server defines it.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The id is a long, while publisher_id and city_id are ints, so the request id should not be
     * narrowed when passed around.
     */
    public long getBuy_resource_id() {
        return buy_resource_id;
    }

    public void setBuy_resource_id(long buy_resource_id) {
        this.buy_resource_id = buy_resource_id;
    }

    public int getResource_type() {
        return resource_type;
    }

    public void setResource_type(int resource_type) {
        this.resource_type = resource_type;
    }

    /**
     * Returns the raw text, for example "[600,1000]"; nothing here splits or validates it, so
     * callers parse the bounds and pair them with getPrice_unit.
     */
    public String getPrice_range() {
        return price_range;
    }

    public void setPrice_range(String price_range) {
        this.price_range = price_range;
    }

    public String getRoom_range() {
        return room_range;
    }

    public void setRoom_range(String room_range) {
        this.room_range = room_range;
    }

    /**
     * Kept as a String because the value may be either a percentage or a fixed amount, as in "1%"
     * or "1000元"; callers must not assume a number.
     */
    public String getCommission_rate() {
        return commission_rate;
    }

    public void setCommission_rate(String commission_rate) {
        this.commission_rate = commission_rate;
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

    /**
     * A long time value that stays 0 when the payload omits contact_time.
     */
    public long getContact_time() {
        return contact_time;
    }

    public void setContact_time(long contact_time) {
        this.contact_time = contact_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * The boolean getter adds an "is" prefix to a field already named is_first, giving this
     * doubled name; it is false whenever the key is absent.
     */
    public boolean isIs_first() {
        return is_first;
    }

    public void setIs_first(boolean is_first) {
        this.is_first = is_first;
    }

    /**
     * Returns null rather than an empty list when block_names is missing, so callers iterating it
     * need a null check.
     */
    public List<String> getBlock_names() {
        return block_names;
    }

    public void setBlock_names(List<String> block_names) {
        this.block_names = block_names;
    }

    /**
     * Same bracketed form as the price range, for example "[100,120]", with its unit in area_unit;
     * stored unparsed.
     */
    public String getArea_range() {
        return area_range;
    }

    public void setArea_range(String area_range) {
        this.area_range = area_range;
    }

    public List<String> getCommunity_names() {
        return community_names;
    }

    public void setCommunity_names(List<String> community_names) {
        this.community_names = community_names;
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

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    /**
     * An int flag, not a boolean: 1 marks a deleted request and 0, also the value when the key is
     * missing, marks a live one.
     */
    public int getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    /**
     * Defaults to false when the key is absent, so a missing hint means no red dot.
     */
    public boolean isNew_message_hint() {
        return new_message_hint;
    }

    public void setNew_message_hint(boolean new_message_hint) {
        this.new_message_hint = new_message_hint;
    }

    /**
     * Publish and update times are longs set only from the payload; this class never compares or
     * orders them.
     */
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

    public int getCooperative_resource_num() {
        return cooperative_resource_num;
    }

    public void setCooperative_resource_num(int cooperative_resource_num) {
        this.cooperative_resource_num = cooperative_resource_num;
    }

    public String getCopy_writing() {
        return copy_writing;
    }

    public void setCopy_writing(String copy_writing) {
        this.copy_writing = copy_writing;
    }

    /**
     * The count arrives already computed by the server; nothing here recalculates it when
     * cooperation_state or other fields change.
     */
    public int getRemainder_num() {
        return remainder_num;
    }

    public void setRemainder_num(int remainder_num) {
        this.remainder_num = remainder_num;
    }

    public int getCooperation_state() {
        return cooperation_state;
    }

    public void setCooperation_state(int cooperation_state) {
        this.cooperation_state = cooperation_state;
    }

    /**
     * Independent of copy_writing; setting one never clears or updates the other.
     */
    public String getIllegal_copy_writing() {
        return illegal_copy_writing;
    }

    public void setIllegal_copy_writing(String illegal_copy_writing) {
        this.illegal_copy_writing = illegal_copy_writing;
    }
}
