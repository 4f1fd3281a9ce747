/*
 * Maps a response whose "data" object wraps a "resources" list of MyPingSellListItem, reached by
 * calling getData() and then getResources() on the nested holder.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.model.ping.MyPingSellListItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyPingSellListResult extends BaseResult {

    @SerializedName("data")
    private PingSellListData data;

    public PingSellListData getData() {
        return data;
    }

    public void setData(PingSellListData data) {
        this.data = data;
    }

    public static class PingSellListData {

        /**
         * Left null when the response omits "resources"; an empty JSON array gives an empty list
         * instead.
         */
        @SerializedName("resources")
        private List<MyPingSellListItem> resources;

        public List<MyPingSellListItem> getResources() {
            return resources;
        }
    }
}
