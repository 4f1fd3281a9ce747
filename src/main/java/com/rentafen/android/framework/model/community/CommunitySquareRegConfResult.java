/*
 * Wraps the community registration options reply: BaseResult supplies the shared result fields,
 * and the JSON "data" object fills a CommunitySquareRegConf.
 */
package com.rentafen.android.framework.model.community;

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
