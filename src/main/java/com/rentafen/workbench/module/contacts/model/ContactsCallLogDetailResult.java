package com.rentafen.workbench.module.contacts.model;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 通话详情: the caller, the listing the call was about, the note written for it, the caller's
 * preferences and the call history.
 */
public class ContactsCallLogDetailResult extends BaseResult {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {

        @SerializedName("user_name")
        private String userName;
        @SerializedName("telephone")
        private String telephone;
        /**
         * Site the caller came from: "1", "2" or "3" show that site's label.
         */
        @SerializedName("user_source")
        private String userSource;
        /**
         * "1" marks a caller with high intention.
         */
        @SerializedName("intention_degree")
        private String intentionDegree;
        /**
         * "1" when the caller is already in the company client list.
         */
        @SerializedName("storage_status")
        private String storageStatus;
        /**
         * The listing the call was made about.
         */
        @SerializedName("source")
        private SourceBean source;
        @SerializedName("notes")
        private NotesBean notes;
        @SerializedName("preference")
        private PreferenceBean preference;
        @SerializedName("call_history")
        private List<CallHistoryBean> callHistory;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getUserSource() {
            return userSource;
        }

        public void setUserSource(String userSource) {
            this.userSource = userSource;
        }

        public String getIntentionDegree() {
            return intentionDegree;
        }

        public void setIntentionDegree(String intentionDegree) {
            this.intentionDegree = intentionDegree;
        }

        public String getStorageStatus() {
            return storageStatus;
        }

        public void setStorageStatus(String storageStatus) {
            this.storageStatus = storageStatus;
        }

        public SourceBean getSource() {
            return source;
        }

        public void setSource(SourceBean source) {
            this.source = source;
        }

        public NotesBean getNotes() {
            return notes;
        }

        public void setNotes(NotesBean notes) {
            this.notes = notes;
        }

        public PreferenceBean getPreference() {
            return preference;
        }

        public void setPreference(PreferenceBean preference) {
            this.preference = preference;
        }

        public List<CallHistoryBean> getCallHistory() {
            return callHistory;
        }

        public void setCallHistory(List<CallHistoryBean> callHistory) {
            this.callHistory = callHistory;
        }

        /**
         * 房源信息
         */
        public static class SourceBean extends BaseData {

            @SerializedName("site")
            private String site;
            /**
             * "1" 二手房, "2" 租房.
             */
            @SerializedName("house_type")
            private String houseType;
            @SerializedName("title")
            private String title;
            @SerializedName("community")
            private String community;
            @SerializedName("room")
            private String room;
            @SerializedName("hall")
            private String hall;
            @SerializedName("area")
            private String area;
            @SerializedName("area_unit")
            private String areaUnit;
            @SerializedName("price")
            private String price;
            @SerializedName("price_unit")
            private String priceUnit;

            public String getSite() {
                return site;
            }

            public void setSite(String site) {
                this.site = site;
            }

            public String getHouseType() {
                return houseType;
            }

            public void setHouseType(String houseType) {
                this.houseType = houseType;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCommunity() {
                return community;
            }

            public void setCommunity(String community) {
                this.community = community;
            }

            public String getRoom() {
                return room;
            }

            public void setRoom(String room) {
                this.room = room;
            }

            public String getHall() {
                return hall;
            }

            public void setHall(String hall) {
                this.hall = hall;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getAreaUnit() {
                return areaUnit;
            }

            public void setAreaUnit(String areaUnit) {
                this.areaUnit = areaUnit;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getPriceUnit() {
                return priceUnit;
            }

            public void setPriceUnit(String priceUnit) {
                this.priceUnit = priceUnit;
            }
        }

        /**
         * 通话备注
         */
        public static class NotesBean extends BaseData {

            @SerializedName("customer_name")
            private String customerName;
            @SerializedName("customer_phone")
            private String customerPhone;
            @SerializedName("note")
            private String note;

            public String getCustomerName() {
                return customerName;
            }

            public void setCustomerName(String customerName) {
                this.customerName = customerName;
            }

            public String getCustomerPhone() {
                return customerPhone;
            }

            public void setCustomerPhone(String customerPhone) {
                this.customerPhone = customerPhone;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }
        }

        /**
         * 客户偏好
         */
        public static class PreferenceBean extends BaseData {

            /**
             * "1" 二手房, "2" 租房.
             */
            @SerializedName("preference_channel")
            private String preferenceChannel;
            @SerializedName("block")
            private List<String> block;
            /**
             * Room counts, e.g. ["2", "3"].
             */
            @SerializedName("house_type")
            private List<String> houseType;
            @SerializedName("min_price")
            private String minPrice;
            @SerializedName("max_price")
            private String maxPrice;
            @SerializedName("price_unit")
            private String priceUnit;
            @SerializedName("min_area")
            private String minArea;
            @SerializedName("max_area")
            private String maxArea;
            @SerializedName("area_unit")
            private String areaUnit;

            public String getPreferenceChannel() {
                return preferenceChannel;
            }

            public void setPreferenceChannel(String preferenceChannel) {
                this.preferenceChannel = preferenceChannel;
            }

            public List<String> getBlock() {
                return block;
            }

            public void setBlock(List<String> block) {
                this.block = block;
            }

            public List<String> getHouseType() {
                return houseType;
            }

            public void setHouseType(List<String> houseType) {
                this.houseType = houseType;
            }

            public String getMinPrice() {
                return minPrice;
            }

            public void setMinPrice(String minPrice) {
                this.minPrice = minPrice;
            }

            public String getMaxPrice() {
                return maxPrice;
            }

            public void setMaxPrice(String maxPrice) {
                this.maxPrice = maxPrice;
            }

            public String getPriceUnit() {
                return priceUnit;
            }

            public void setPriceUnit(String priceUnit) {
                this.priceUnit = priceUnit;
            }

            public String getMinArea() {
                return minArea;
            }

            public void setMinArea(String minArea) {
                this.minArea = minArea;
            }

            public String getMaxArea() {
                return maxArea;
            }

            public void setMaxArea(String maxArea) {
                this.maxArea = maxArea;
            }

            public String getAreaUnit() {
                return areaUnit;
            }

            public void setAreaUnit(String areaUnit) {
                this.areaUnit = areaUnit;
            }
        }

        /**
         * 一次通话
         */
        public static class CallHistoryBean extends BaseData {

            /**
             * "2" when the user called in; otherwise the call was made from here.
             */
            @SerializedName("call_type")
            private String callType;
            /**
             * Epoch milliseconds, as text.
             */
            @SerializedName("call_time")
            private String callTime;
            /**
             * Seconds; "0" or empty for a call that was not answered.
             */
            @SerializedName("duration")
            private String duration;

            public String getCallType() {
                return callType;
            }

            public void setCallType(String callType) {
                this.callType = callType;
            }

            public String getCallTime() {
                return callTime;
            }

            public void setCallTime(String callTime) {
                this.callTime = callTime;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }
        }
    }
}
