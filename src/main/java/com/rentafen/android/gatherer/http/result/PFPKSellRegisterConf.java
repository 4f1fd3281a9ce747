/*
 * Gson maps the option lists for a sell registration form: "data" becomes SellRegisterConfData
 * with seven arrays (commission, price, room, hall, toilet, area, instruction), each read as
 * SellRegisterOption pairs of "enumId" and "enumValue". Unlike the buy-side ValuePair, these
 * options implement no extra interface and rename the keys to optionId and optionValue.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PFPKSellRegisterConf extends BaseResult {

    @SerializedName("data")
    private SellRegisterConfData data;

    public SellRegisterConfData getData() {
        return data;
    }

    public void setData(SellRegisterConfData data) {
        this.data = data;
    }

    public static class SellRegisterConfData {
        /**
         * Each list keeps the array order from the reply and is null, not empty, when its key is
         * missing.
         */
        @SerializedName("commission_rate")
        private List<SellRegisterOption> commissionRate;

        @SerializedName("price")
        private List<SellRegisterOption> price;

        @SerializedName("room")
        private List<SellRegisterOption> room;

        @SerializedName("hall")
        private List<SellRegisterOption> hall;

        @SerializedName("toilet")
        private List<SellRegisterOption> toilet;

        /**
         * The key is snake_case "building_area", while the other keys are single words.
         */
        @SerializedName("building_area")
        private List<SellRegisterOption> buildingArea;

        @SerializedName("instruction")
        private List<SellRegisterOption> instruction;

        public List<SellRegisterOption> getCommissionRate() {
            return commissionRate;
        }

        public List<SellRegisterOption> getPrice() {
            return price;
        }

        public List<SellRegisterOption> getRoom() {
            return room;
        }

        public List<SellRegisterOption> getHall() {
            return hall;
        }

        public List<SellRegisterOption> getToilet() {
            return toilet;
        }

        public List<SellRegisterOption> getBuildingArea() {
            return buildingArea;
        }

        public List<SellRegisterOption> getInstruction() {
            return instruction;
        }

        public static class SellRegisterOption {
            /**
             * The getter names differ from the JSON keys; changing a key means changing only this
             * annotation.
             */
            @SerializedName("enumId")
            private String optionId;

            @SerializedName("enumValue")
            private String optionValue;

            public String getOptionId() {
                return optionId;
            }

            public String getOptionValue() {
                return optionValue;
            }
        }
    }
}
