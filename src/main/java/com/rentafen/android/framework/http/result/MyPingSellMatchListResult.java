/*
 * Maps a response whose "data" object holds a "resources" list of MyPingSellMatchListItem; callers
 * go through getData() and then getResources(), and no count comes with it.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.model.ping.MyPingSellMatchListItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyPingSellMatchListResult extends BaseResult {

    @SerializedName("data")
    private PingSellMatchListData data;

    public PingSellMatchListData getData() {
        return data;
    }

    public void setData(PingSellMatchListData data) {
        this.data = data;
    }

    /**
     * Read-only holder with no setter or constructor; its list comes from the "data" object when
     * the response is parsed.
     */
    public static class PingSellMatchListData {

        @SerializedName("resources")
        private List<MyPingSellMatchListItem> resources;

        public List<MyPingSellMatchListItem> getResources() {
            return resources;
        }
    }
}
