/*
 * Maps a response whose "data" object holds a "resources" list of MyPingBuyListItem, read through
 * getData() and then getResources().
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.model.ping.MyPingBuyListItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyPingBuyListResult extends BaseResult {

    @SerializedName("data")
    private PingBuyListData data;

    public PingBuyListData getData() {
        return data;
    }

    public void setData(PingBuyListData data) {
        this.data = data;
    }

    /**
     * Has no count field and no setter; a missing "resources" key, or a missing "data" key one
     * level up, leaves the matching getter returning null.
     */
    public static class PingBuyListData {

        @SerializedName("resources")
        private List<MyPingBuyListItem> resources;

        public List<MyPingBuyListItem> getResources() {
            return resources;
        }
    }
}
