/*
 * Parses the sell-registration configuration. The "data" object becomes a DataBean with seven
 * lists of ValuePare id/value entries: commission rate, price, room, hall, toilet, area and
 * instruction. Unlike the buy configuration's entries, these do not implement ItemSource or
 * Serializable, so code that feeds them to a picker must map them itself. The lists have only
 * getters and are set only by Gson.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 类  名: PFPKSellRegisterConf</br>
 * 描  述: 集客-平安普客-登记卖房配置信息实体类。</br>
 */
public class PFPKSellRegisterConf extends BaseResult {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Every list is null when its key is absent from the response.
         */
        @SerializedName("commission_rate")
        private List<ValuePare> commissionRate;

        @SerializedName("price")
        private List<ValuePare> price;

        @SerializedName("room")
        private List<ValuePare> room;

        @SerializedName("hall")
        private List<ValuePare> hall;

        @SerializedName("toilet")
        private List<ValuePare> toilet;

        /**
         * The JSON key is "building_area", while the field and its getter use the shorter name
         * area.
         */
        @SerializedName("building_area")
        private List<ValuePare> area;

        @SerializedName("instruction")
        private List<ValuePare> instruction;

        public List<ValuePare> getCommissionRate() {
            return commissionRate;
        }

        public List<ValuePare> getPrice() {
            return price;
        }

        public List<ValuePare> getRoom() {
            return room;
        }

        public List<ValuePare> getHall() {
            return hall;
        }

        public List<ValuePare> getToilet() {
            return toilet;
        }

        public List<ValuePare> getArea() {
            return area;
        }

        public List<ValuePare> getInstruction() {
            return instruction;
        }

        public static class ValuePare {
            @SerializedName("enumId")
            private String enumId;
            @SerializedName("enumValue")
            private String enumValue;

            public String getEnumId() {
                return enumId;
            }

            public String getEnumValue() {
                return enumValue;
            }
        }
    }
}
