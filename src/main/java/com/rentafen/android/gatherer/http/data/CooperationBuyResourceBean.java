/*
 * Plain data holder for one cooperation buy-resource record: each field has a getter and a setter
 * that read or store it directly, with no checks, conversion or shared state. Unlike the annotated
 * sibling models in this package, these fields carry no serialized-name annotations, so any
 * reflective mapping that fills them matches on the field names exactly as written. Renaming a
 * field, even to camel case, changes the key it is matched against. The class relies on the
 * implicit no-argument constructor.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;

import java.util.List;

public class CooperationBuyResourceBean extends BaseData {

    /**
     * Declared as long, while publisher_id and city_id below are int; keep each accessor's type in
     * step with its field if either one changes.
     */
    private long buy_resource_id;
    private int resource_type;
    private String price_range;
    private String room_range;
    private String commission_rate;
    private String publisher_name;
    private String company_name;
    private long contact_time;
    /**
     * When fields are filled one by one, a value that is never set leaves an int at 0 or a boolean
     * at false, which looks the same as a real zero or false. Strings and Lists stay null, so
     * callers must check them before use.
     */
    private int status;
    private int type;
    private boolean new_message_hint;

    private String telephone;

    /**
     * Its getter is named isIs_first because the JavaBean form puts "is" in front of the whole
     * field name for a boolean.
     */
    private boolean is_first;
    /**
     * The getter returns this same list and the setter stores the caller's reference without
     * copying it, so changes made through either side show up in the other.
     */
    private List<String> block_names;

    private String area_range;
    private List<String> community_names;
    private int publisher_id;
    private int city_id;
    private String price_unit;
    private String area_unit;
    private String instruction;
    /**
     * Held as an int flag, unlike the boolean is_first and new_message_hint, so its meaning
     * depends on the numeric value received rather than on true or false.
     */
    private int is_delete;
    private long publish_time;

    private long update_time;
    private int cooperative_resource_num;
    private String copy_writing;
    private int remainder_num;
    private int cooperation_state;
    private String illegal_copy_writing;

    /**
     * The accessors for type come first even though the field is declared further down; the order
     * of members has no effect on behaviour.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public boolean isIs_first() {
        return is_first;
    }

    public void setIs_first(boolean is_first) {
        this.is_first = is_first;
    }

    public List<String> getBlock_names() {
        return block_names;
    }

    public void setBlock_names(List<String> block_names) {
        this.block_names = block_names;
    }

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

    public int getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public boolean isNew_message_hint() {
        return new_message_hint;
    }

    public void setNew_message_hint(boolean new_message_hint) {
        this.new_message_hint = new_message_hint;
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

    public String getIllegal_copy_writing() {
        return illegal_copy_writing;
    }

    public void setIllegal_copy_writing(String illegal_copy_writing) {
        this.illegal_copy_writing = illegal_copy_writing;
    }
}
