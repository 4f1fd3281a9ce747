/*
 * Wraps a CommunitySquareRegConf under the response's data key on top of BaseResult; getData
 * returns null when that key is missing.
 */
package com.rentafen.android.gatherer.module.community.model.http;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class CommunitySquareRegConfResult extends BaseResult {
    @SerializedName("data")
    private CommunitySquareRegConf data;

    public CommunitySquareRegConf getData() {
        return data;
    }

    public void setData(CommunitySquareRegConf data) {
        this.data = data;
    }
}
