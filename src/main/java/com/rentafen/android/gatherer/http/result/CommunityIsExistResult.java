/*
 * Parses a lookup reply whose data holds a community_id string.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class CommunityIsExistResult extends BaseResult {

    /**
     * "status": true,
     * "errno": 0,
     * "errmsg": "ok",
     * "data": {
     * "community_id": "1234"
     * }
     */

    @SerializedName("data")
    private CommunityExistBody data;

    /**
     * The accessors are named getCommunity and setCommunity, not getData, yet they read and write
     * the data field.
     */
    public CommunityExistBody getCommunity() {
        return data;
    }

    public void setCommunity(CommunityExistBody data) {
        this.data = data;
    }

    public static class CommunityExistBody {
        @SerializedName("community_id")
        private String communityId;

        /**
         * The id stays text, so "1234" comes back as a string. It is null when the key is absent.
         */
        public String getCommunityId() {
            return communityId;
        }
    }
}
