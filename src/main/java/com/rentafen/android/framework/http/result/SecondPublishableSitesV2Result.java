/*
 * Maps a JSON response shaped {"data":{"sites":[...]}} onto Java objects through Gson, so callers
 * read the sites with getData().getSites(). The nested payload exposes only a getter, so its list
 * is filled by parsing.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.http.data.SecondPublishableSitesV2Data;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SecondPublishableSitesV2Result extends BaseResult {

    /**
     * Null when the response has no "data" key, so check it before reaching the sites list.
     */
    @SerializedName("data")
    private SitesPayload data;


    public SitesPayload getData() {
        return data;
    }

    public void setData(SitesPayload data) {
        this.data = data;
    }


    public static class SitesPayload {

        /**
         * Null, not an empty list, when "sites" is absent from the payload.
         */
        @SerializedName("sites")
        private List<SecondPublishableSitesV2Data> sites;

        public List<SecondPublishableSitesV2Data> getSites() {
            return sites;
        }

    }
}
