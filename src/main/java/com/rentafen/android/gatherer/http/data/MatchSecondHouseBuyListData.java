/*
 * Holds one page of a list response: the count and paging numbers plus a list of ResourcesBean
 * records. Each record describes one published resource with its ranges, publisher, cooperation
 * state and name lists. No field carries @SerializedName, so under a default Gson setup the JSON
 * keys come from the field names, and a rename silently leaves that field at its default.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;

import java.util.List;

public class MatchSecondHouseBuyListData extends BaseData {

    /**
     * count, page and pagesize are copied as sent; the class does not tie resources.size() to
     * pagesize or derive a page count from count.
     */
    private int count;
    private int page;
    private int pagesize;
    /**
     * Stays null when the JSON has no resources key, so callers should treat null and an empty
     * list alike.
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
     * Static, so instances exist without an enclosing MatchSecondHouseBuyListData; each element of
     * resources is read into one of these.
     */
    public static class ResourcesBean extends BaseData {

        /**
         * A long here but an int in MatchSecondHouseBuyDetailsData, so passing this id there
         * narrows it.
         */
        private long buy_resource_id;
        private int publisher_id;
        private int city_id;
        private String price_range;
        private String room_range;
        private String area_range;
        private String commission_rate;
        private String instruction;
        private int status;
        /**
         * An int flag rather than a boolean, so callers compare it with a number; its values are
         * not defined here.
         */
        private int is_delete;
        /**
         * Booleans default to false, so a response without new_message_hint or is_first reads as
         * false.
         */
        private boolean new_message_hint;
        /**
         * publish_time and update_time are longs with no unit stated here; they are kept exactly
         * as received.
         */
        private long publish_time;
        private long update_time;
        private String publisher_name;
        private String company_name;
        private int cooperative_resource_num; //合作仓源数
        private int type;   //交易类型
        private String copy_writing;    //仓源描述
        private int remainder_num;  //剩余可合作的次数
        private boolean is_first;   //是否首次合作
        private String telephone;
        private int cooperation_state;  //合作状态
        private String illegal_copy_writing;    //违禁补充说明
        private int resource_type;
        private int contact_time;   //拨打时间
        private List<String> community_names;
        private List<String> block_names;
        /**
         * price_unit and area_unit are separate from price_range and area_range; the class never
         * joins a unit to its range.
         */
        private String price_unit;
        private String area_unit;

        public long getBuy_resource_id() {
            return buy_resource_id;
        }

        /**
         * Setters only assign and do no validation, so a zero or negative id is stored as given.
         */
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

        /**
         * Boolean getters add the is prefix to the field name, giving isNew_message_hint and
         * isIs_first; a field-based mapper such as Gson keys on field names, so these getter names
         * do not affect the JSON keys.
         */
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

        /**
         * Returns false both when the server sent false and when is_first was absent.
         */
        public boolean isIs_first() {
            return is_first;
        }

        public void setIs_first(boolean is_first) {
            this.is_first = is_first;
        }

        /**
         * Returns the telephone text as received, possibly null; no formatting is applied.
         */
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

        /**
         * Held as an int, so it tops out at 2147483647, unlike the long time fields above.
         */
        public int getContact_time() {
            return contact_time;
        }

        public void setContact_time(int contact_time) {
            this.contact_time = contact_time;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it show in this
         * bean.
         */
        public List<String> getCommunity_names() {
            return community_names;
        }

        public void setCommunity_names(List<String> community_names) {
            this.community_names = community_names;
        }

        /**
         * Like community_names, it is null if the key was missing and otherwise is the list the
         * deserializer built, shared with the caller.
         */
        public List<String> getBlock_names() {
            return block_names;
        }

        public void setBlock_names(List<String> block_names) {
            this.block_names = block_names;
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
}
