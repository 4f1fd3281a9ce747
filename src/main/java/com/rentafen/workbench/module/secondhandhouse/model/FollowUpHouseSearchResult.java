/*
 * Response wrapper whose data key holds a list of follow-up house search entries.
 */
package com.rentafen.workbench.module.secondhandhouse.model;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FollowUpHouseSearchResult extends BaseResult {
    /**
     * Null if the key is absent; an empty JSON array gives an empty list.
     */
    @SerializedName("data")
    private List<FollowUpHouseSearchModel> data;

    public List<FollowUpHouseSearchModel> getData() {
        return data;
    }

    public void setData(List<FollowUpHouseSearchModel> data) {
        this.data = data;
    }
}
