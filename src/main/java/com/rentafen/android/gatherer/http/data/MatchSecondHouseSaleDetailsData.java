/*
 * Holds one sale listing's detail fields (price, area, layout counts, location names, commission
 * and cooperation data, publisher and contact details) as a BaseData object, with plain getters
 * and setters that neither check nor convert any value.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;

public class MatchSecondHouseSaleDetailsData extends BaseData {

    /**
     * type is an int code whose meanings are not defined here; a missing value reads as 0, so 0
     * cannot be told apart from an unset field.
     */
    private int type;
    /**
     * Held as an int, while MatchSecondHouseSaleListData.ResourcesBean holds its sale_resource_id
     * as a long, so moving a list row's id into this class needs a narrowing cast that keeps only
     * values inside int range.
     */
    private int sale_resource_id;
    /**
     * Price and area are text, not numbers, and their units live apart in price_unit and
     * area_unit; showing them means joining each value with its unit, arithmetic needs parsing
     * first, and both read null when never set.
     */
    private String price;
    private String area;
    /**
     * room, hall and toilet are separate int counts that read 0 when unset; for example room 3,
     * hall 2, toilet 1 stays as three numbers for the caller to format.
     */
    private int room;
    private int hall;
    private String community_name;
    private String district_name;
    private String block_name;
    private String address;
    /**
     * commission_rate is kept as text exactly as set; nothing here validates it or turns it into a
     * number.
     */
    private String commission_rate;
    /**
     * cooperative_resource_num and remainder_num are plain int counts with no bound enforced, so a
     * negative value passes through unchanged.
     */
    private int cooperative_resource_num;
    private String copy_writing;
    private String publisher_name;
    private String company_name;
    /**
     * button_state is a String while cooperation_state is an int, so comparisons need string
     * equality for one and numeric equality for the other.
     */
    private String button_state;
    private String telephone;
    private int cooperation_state;
    private int publisher_id;
    private int remainder_num;
    /**
     * The boolean is_first gets the accessor pair isIs_first and setIs_first, the usual is-prefix
     * for a boolean applied to a name that already starts with is.
     */
    private boolean is_first;
    /**
     * publish_time is a long whose unit and epoch are not fixed here; it reads 0 when unset.
     */
    private long publish_time;
    private int toilet;
    private String instruction;
    private String price_unit;
    private String area_unit;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSale_resource_id() {
        return sale_resource_id;
    }

    public void setSale_resource_id(int sale_resource_id) {
        this.sale_resource_id = sale_resource_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public int getHall() {
        return hall;
    }

    public void setHall(int hall) {
        this.hall = hall;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public String getBlock_name() {
        return block_name;
    }

    public void setBlock_name(String block_name) {
        this.block_name = block_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCommission_rate() {
        return commission_rate;
    }

    public void setCommission_rate(String commission_rate) {
        this.commission_rate = commission_rate;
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

    /**
     * The accessor pairs do not follow field order: publisher_id's pair comes before
     * cooperation_state's, and telephone's comes after is_first's.
     */
    public int getPublisher_id() {
        return publisher_id;
    }

    public void setPublisher_id(int publisher_id) {
        this.publisher_id = publisher_id;
    }

    public int getCooperation_state() {
        return cooperation_state;
    }

    public void setCooperation_state(int cooperation_state) {
        this.cooperation_state = cooperation_state;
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

    public long getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(long publish_time) {
        this.publish_time = publish_time;
    }

    public int getToilet() {
        return toilet;
    }

    public void setToilet(int toilet) {
        this.toilet = toilet;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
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

}
