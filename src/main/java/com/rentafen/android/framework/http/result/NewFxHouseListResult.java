/*
 * Maps a list response whose "data" object holds a "fxprops" array of NewFxHouseListData, read
 * through getData() and then getFxprops(), with no count carried.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.http.data.NewFxHouseListData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewFxHouseListResult extends BaseResult {

    @SerializedName("data")
    private FxHouseListData data;

    public FxHouseListData getData() {
        return data;
    }

    public void setData(FxHouseListData data) {
        this.data = data;
    }

    public static class FxHouseListData{

        /**
         * The key is "fxprops", the plural of the detail result's "fxprop"; a missing key leaves
         * this null.
         */
        @SerializedName("fxprops")
        private List<NewFxHouseListData> fxprops;

        public List<NewFxHouseListData> getFxprops() {
            return fxprops;
        }
    }
}
