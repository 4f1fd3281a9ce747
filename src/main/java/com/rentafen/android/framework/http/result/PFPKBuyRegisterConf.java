/*
 * Parses the buy-registration configuration. The "data" object becomes a DataBean holding seven
 * option lists, and each list holds ValuePair entries made of an id and a value. Callers take a
 * list from DataBean and can pass its ValuePair items to a loopview picker through ItemSource,
 * where each item is labelled with its enumId. DataBean has getters only, so its lists are filled
 * only by deserialization.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;
import com.weigan.loopview.ItemSource;

import java.io.Serializable;
import java.util.List;

/**
 * 类  名: PFPKBuyRegisterConf</br>
 * 描  述: 集客-平安普客-登记购房要求配置信息实体类。</br>
 */
public class PFPKBuyRegisterConf extends BaseResult {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseData{

        /**
         * Each list mirrors one JSON key and is null when that key is missing from the response,
         * so callers must check it before they iterate.
         */
        @SerializedName("commission_rate")
        private List<ValuePair> commissionRate;

        @SerializedName("room_range")
        private List<ValuePair> roomRange;

        @SerializedName("block_ids")
        private List<ValuePair> blockIds;

        @SerializedName("area_range")
        private List<ValuePair> areaRange;

        @SerializedName("price_range")
        private List<ValuePair> priceRange;

        @SerializedName("community_names")
        private List<ValuePair> communityNames;

        @SerializedName("instruction")
        private List<ValuePair> instruction;

        public List<ValuePair> getCommissionRate() {
            return commissionRate;
        }

        public List<ValuePair> getCommunityNames() {
            return communityNames;
        }

        public List<ValuePair> getRoomRange() {
            return roomRange;
        }

        public List<ValuePair> getBlockIds() {
            return blockIds;
        }

        public List<ValuePair> getInstruction() {
            return instruction;
        }

        public List<ValuePair> getAreaRange() {
            return areaRange;
        }

        public List<ValuePair> getPriceRange() {
            return priceRange;
        }

        /**
         * Serializable lets a chosen option be stored or passed on with Java serialization as a
         * single object.
         */
        public static class ValuePair implements ItemSource, Serializable{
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

            /**
             * The picker label is the enumId, not the human-readable enumValue, so callers that
             * need the display text read getEnumValue separately.
             */
            @Override
            public String itemString() {
                return enumId;
            }
        }
    }
}
