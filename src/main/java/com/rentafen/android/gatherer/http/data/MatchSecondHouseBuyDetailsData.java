/*
 * Holds one detail record of ranges, a commission value, texts, names and two name lists parsed
 * from JSON. No field carries @SerializedName, so with a default Gson setup each JSON key is the
 * field name itself, and renaming a field breaks its mapping. The two name lists are untyped,
 * unlike the String lists in MatchSecondHouseBuyListData.ResourcesBean.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;

import java.util.List;

public class MatchSecondHouseBuyDetailsData extends BaseData {

    private int type;
    /**
     * An int here, while ResourcesBean stores buy_resource_id as a long; copying a large id from
     * that type into this one needs a cast that can lose digits.
     */
    private int buy_resource_id;
    private String price_range;
    private String area_range;
    private String room_range;
    /**
     * An int, whereas ResourcesBean keeps commission_rate as a String, so moving the value between
     * the two types needs parsing or formatting.
     */
    private int commission_rate;
    private String instruction;
    private int cooperative_resource_num;
    private String copy_writing;
    private String publisher_name;
    private String company_name;
    private String button_state;
    /**
     * Declared as List<?>, so element types come from whatever the deserializer produces, and
     * callers must check or cast each element before using it as text.
     */
    private List<?> block_names;
    private List<?> community_names;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBuy_resource_id() {
        return buy_resource_id;
    }

    public void setBuy_resource_id(int buy_resource_id) {
        this.buy_resource_id = buy_resource_id;
    }

    public String getPrice_range() {
        return price_range;
    }

    public void setPrice_range(String price_range) {
        this.price_range = price_range;
    }

    public String getArea_range() {
        return area_range;
    }

    public void setArea_range(String area_range) {
        this.area_range = area_range;
    }

    public String getRoom_range() {
        return room_range;
    }

    public void setRoom_range(String room_range) {
        this.room_range = room_range;
    }

    public int getCommission_rate() {
        return commission_rate;
    }

    public void setCommission_rate(int commission_rate) {
        this.commission_rate = commission_rate;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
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

    public String getButton_state() {
        return button_state;
    }

    public void setButton_state(String button_state) {
        this.button_state = button_state;
    }

    public List<?> getBlock_names() {
        return block_names;
    }

    public void setBlock_names(List<?> block_names) {
        this.block_names = block_names;
    }

    public List<?> getCommunity_names() {
        return community_names;
    }

    public void setCommunity_names(List<?> community_names) {
        this.community_names = community_names;
    }
}
