/*
 * Models one page of second-hand house buy requests: count, page and pagesize describe the paging,
 * and resources holds the items, each a ResourcesBean. Both classes are plain field holders with
 * getters and setters and no logic. The fields have no @SerializedName, so any name-based mapping
 * relies on the snake_case field names.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;

import java.util.List;

public class MatchSecondHouseBuyListData extends BaseData {

    /**
     * count, page and pagesize are stored as received; nothing here checks them or derives one
     * from another, so callers must work out any paging themselves, such as whether more pages
     * remain.
     */
    private int count;
    private int page;
    private int pagesize;
    /**
     * resources may be null when absent from the data, and getResources returns the stored list
     * itself, so any changes a caller makes to it show through this object.
     */
    private List<ResourcesBean> resources;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public List<ResourcesBean> getResources() {
        return resources;
    }

    public void setResources(List<ResourcesBean> resources) {
        this.resources = resources;
    }

    /**
     * Represents one buy request within the page. It extends BaseData directly rather than reusing
     * MatchSecondHouseBuyDetailsData, and several names shared with that class have different
     * types there.
     */
    public static class ResourcesBean extends BaseData {

        /**
         * buy_resource_id is a long here, while the details class holds it as an int.
         */
        private long buy_resource_id;
        private int publisher_id;
        private int city_id;
        private String price_range;
        private String room_range;
        private String area_range;
        /**
         * commission_rate is a String here, unlike the int in the details class.
         */
        private String commission_rate;
        private String instruction;
        private int status;
        private int is_delete;
        /**
         * Boolean fields use is-prefixed accessors built on the snake_case name, which gives
         * isNew_message_hint and isIs_first.
         */
        private boolean new_message_hint;
        /**
         * publish_time and update_time are longs; this code does not fix their unit or epoch.
         */
        private long publish_time;
        private long update_time;
        private String publisher_name;
        private String company_name;
        private int cooperative_resource_num;
        private int type;
        private String copy_writing;
        private int remainder_num;
        private boolean is_first;
        /**
         * telephone is kept as a String, so any leading zeros or symbols in the number survive as
         * received.
         */
        private String telephone;
        private int cooperation_state;
        private String illegal_copy_writing;
        private int resource_type;
        private int contact_time;
        /**
         * price_unit and area_unit are separate strings from price_range and area_range; nothing
         * here joins a range to its unit, so display code must combine them.
         */
        private String price_unit;
        private String area_unit;
        /**
         * The name lists are List<String>, while the details class declares the same names as
         * List<?>.
         */
        private List<String> community_names;
        private List<String> block_names;

        public long getBuy_resource_id() {
            return buy_resource_id;
        }

        public void setBuy_resource_id(long buy_resource_id) {
            this.buy_resource_id = buy_resource_id;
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

        public String getArea_range() {
            return area_range;
        }

        public void setArea_range(String area_range) {
            this.area_range = area_range;
        }

        public String getCommission_rate() {
            return commission_rate;
        }

        public void setCommission_rate(String commission_rate) {
            this.commission_rate = commission_rate;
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

        public int getCooperative_resource_num() {
            return cooperative_resource_num;
        }

        public void setCooperative_resource_num(int cooperative_resource_num) {
            this.cooperative_resource_num = cooperative_resource_num;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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

        public String getIllegal_copy_writing() {
            return illegal_copy_writing;
        }

        public void setIllegal_copy_writing(String illegal_copy_writing) {
            this.illegal_copy_writing = illegal_copy_writing;
        }

        public int getResource_type() {
            return resource_type;
        }

        public void setResource_type(int resource_type) {
            this.resource_type = resource_type;
        }

        public int getContact_time() {
            return contact_time;
        }

        public void setContact_time(int contact_time) {
            this.contact_time = contact_time;
        }

        /**
         * Returns the stored list, which may be null; setCommunity_names keeps the caller's list
         * rather than a copy.
         */
        public List<String> getCommunity_names() {
            return community_names;
        }

        public void setCommunity_names(List<String> community_names) {
            this.community_names = community_names;
        }

        public List<String> getBlock_names() {
            return block_names;
        }

        public void setBlock_names(List<String> block_names) {
            this.block_names = block_names;
        }

        /**
         * The unit accessors sit after the name lists but pair with price_range and area_range;
         * each returns null when no unit was set.
         */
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
}
