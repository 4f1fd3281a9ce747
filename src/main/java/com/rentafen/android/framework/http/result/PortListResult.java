/*
 * Gson reads the port list reply: "data" holds a "sites" array read into PortListSites entries.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.http.data.PortListSites;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PortListResult extends BaseResult {
    @SerializedName("data")
    private PortListData data;

    public PortListData getData() {
        return data;
    }

    public void setData(PortListData data) {
        this.data = data;
    }

    public static class PortListData {

        @SerializedName("sites")
        private List<PortListSites> sites;

        /**
         * Returns Gson's list as is, or null when "sites" is absent; an empty array gives an empty
         * list.
         */
        public List<PortListSites> getSites() {
            return sites;
        }
    }

}
