/*
 * Gson maps the referral reply onto this class, reading its "data" object as ReferenceFriendData;
 * getData is null when the key is missing.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.ReferenceFriendData;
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
