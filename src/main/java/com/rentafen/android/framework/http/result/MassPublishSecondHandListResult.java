/*
 * Maps a second-hand house list response whose "data" object carries a "houses" list of
 * MassPublishHouseData and a "count", reached through getData() and then the holder's getters.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.http.data.MassPublishHouseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MassPublishSecondHandListResult extends BaseResult {

    @SerializedName("data")
    private SecondHandListData data;

    public SecondHandListData getData() {
        return data;
    }

    public void setData(SecondHandListData data) {
        this.data = data;
    }

    public static class SecondHandListData {

        /**
         * Field order does not matter to Gson, which matches by key; a missing "houses" key leaves
         * this null.
         */
        @SerializedName("houses")
        private List<MassPublishHouseData> houses;

        @SerializedName("count")
        private int count;

        public List<MassPublishHouseData> getHouses() {
            return houses;
        }

        public int getCount() {
            return count;
        }
    }
}
