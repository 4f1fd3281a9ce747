/*
 * Maps a detail response whose "data" object wraps a single NewFxHouseDetailData under the key
 * "fxprop", reached by getData() and then getFxprop().
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.http.data.NewFxHouseDetailData;
import com.google.gson.annotations.SerializedName;

public class NewFxHouseDetailResult extends BaseResult {

    @SerializedName("data")
    private FxHouseDetailData data;

    public FxHouseDetailData getData() {
        return data;
    }

    public void setData(FxHouseDetailData data) {
        this.data = data;
    }

    public static class FxHouseDetailData{
        /**
         * Null when "fxprop" is absent from "data"; if "data" itself is absent, getData() is
         * already null.
         */
        @SerializedName("fxprop")
        private NewFxHouseDetailData fxprop;

        public NewFxHouseDetailData getFxprop() {
            return fxprop;
        }

    }
}
