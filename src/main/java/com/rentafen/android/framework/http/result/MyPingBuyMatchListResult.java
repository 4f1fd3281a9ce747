/*
 * Maps a response whose "data" object holds a "resources" list of MyPingBuyMatchListItem, read
 * through getData() and then getResources(); no count is carried.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.model.ping.MyPingBuyMatchListItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyPingBuyMatchListResult extends BaseResult {

    @SerializedName("data")
    private PingBuyMatchListData data;

    public PingBuyMatchListData getData() {
        return data;
    }

    public void setData(PingBuyMatchListData data) {
        this.data = data;
    }

    /**
     * Both getData() and getResources() can return null when their key is absent, so callers need
     * two null checks before using the list.
     */
    public static class PingBuyMatchListData {

        @SerializedName("resources")
        private List<MyPingBuyMatchListItem> resources;

        public List<MyPingBuyMatchListItem> getResources() {
            return resources;
        }
    }
}
