/*
 * Wraps the community detail reply: Gson maps its "data" object into a CommunitySquareDetail,
 * which getData returns.
 */
package com.rentafen.workbench.module.community.model.http;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class CommunitySquareDetailResult extends BaseResult {
    @SerializedName("data")
    private CommunitySquareDetail data;

    /**
     * Null when the reply carried no "data" object.
     */
    public CommunitySquareDetail getData() {
        return data;
    }

    public void setData(CommunitySquareDetail data) {
        this.data = data;
    }

}
