/*
 * Response envelope that pairs the shared BaseResult fields with a data object that Gson parses
 * into ReferenceFriendData. getData() returns null when the key is missing.
 */
package com.rentafen.profile.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.profile.http.data.ReferenceFriendData;
import com.google.gson.annotations.SerializedName;

public class ReferenceFriendResult extends BaseResult {

    @SerializedName("data")
    private ReferenceFriendData data;

    public ReferenceFriendData getData() {
        return data;
    }

    public void setData(ReferenceFriendData data) {
        this.data = data;
    }

}
