/*
 * Gson maps the option lists for a buy registration form: "data" becomes DataBean, whose seven
 * arrays each hold ValuePair entries made of an id and a value. ValuePair also implements
 * ItemSource and Serializable, so the entries read from the reply can be passed where loopview
 * expects an ItemSource or where a Serializable is required.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PFPKBuyRegisterConf extends BaseResult {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Extends BaseData, unlike the plain nested data classes of the other results here; every list
     * is null when its key is absent.
     */
    public static class DataBean extends BaseData {
        @SerializedName("commission_rate")
        private List<ValuePair> commissionRate;

        @SerializedName("community_names")
        private List<ValuePair> communityNames;

        /**
         * Range lists such as this keep the server's order, since Gson fills each list in array
         * order.
         */
        @SerializedName("room_range")
        private List<ValuePair> roomRange;

        @SerializedName("block_ids")
        private List<ValuePair> blockIds;

        @SerializedName("instruction")
        private List<ValuePair> instruction;

        @SerializedName("area_range")
        private List<ValuePair> areaRange;

        @SerializedName("price_range")
        private List<ValuePair> priceRange;


        public static class ValuePair implements com.weigan.loopview.ItemSource, Serializable {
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
             * Hands loopview the enumId, not enumValue, so any code reading these items through
             * ItemSource gets the id; changing this changes what every such list receives.
             */
            @Override
            public String itemString() {
                return enumId;
            }
        }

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
    }
}
