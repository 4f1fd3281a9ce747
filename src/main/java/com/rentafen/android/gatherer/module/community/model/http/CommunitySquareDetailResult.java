/*
 * Wraps a CommunitySquareDetail under the response's data key on top of BaseResult; getData
 * returns null when that key is missing.
 */
package com.rentafen.android.gatherer.module.community.model.http;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class CommunitySquareDetailResult extends BaseResult {

    @SerializedName("data")
    private CommunitySquareDetail data;

    public CommunitySquareDetail getData() {
        return data;
    }

    public void setData(CommunitySquareDetail data) {
        this.data = data;
    }
}
