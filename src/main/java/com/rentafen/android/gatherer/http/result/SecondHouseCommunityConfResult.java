/*
 * Gson maps the second-hand house community configuration reply.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class SecondHouseCommunityConfResult extends BaseResult {
    @SerializedName("data")
    private CommunityConfData data;

    public CommunityConfData getData() {
        return data;
    }

    public void setData(CommunityConfData data) {
        this.data = data;
    }

    /**
     * Declares no fields, so Gson skips every key inside "data"; a null check on getData is all it
     * can tell a caller.
     */
    public static class CommunityConfData {
    }

}
