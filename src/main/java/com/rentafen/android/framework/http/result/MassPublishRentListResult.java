/*
 * Maps a rental-house list response in which "data" holds a "count" and a "houses" list of
 * MassPublishRentHouseData, read through getData() and then the holder's getters.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.http.data.MassPublishRentHouseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MassPublishRentListResult extends BaseResult {

    @SerializedName("data")
    private RentHouseListData data;

    public RentHouseListData getData() {
        return data;
    }

    public void setData(RentHouseListData data) {
        this.data = data;
    }

    public static class RentHouseListData {

        @SerializedName("count")
        private int count;

        /**
         * The JSON key here is "houses", not "list" as in the company list results; a missing key
         * leaves this null and count at 0.
         */
        @SerializedName("houses")
        private List<MassPublishRentHouseData> houses;

        public int getCount() {
            return count;
        }

        public List<MassPublishRentHouseData> getHouses() {
            return houses;
        }
    }
}
