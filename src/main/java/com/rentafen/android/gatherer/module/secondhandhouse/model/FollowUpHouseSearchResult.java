/*
 * Result envelope whose JSON data key holds a list of FollowUpHouseSearchModel entries; the list
 * stays null when the response carries no data key.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.model;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FollowUpHouseSearchResult extends BaseResult {
    @SerializedName("data")
    private List<FollowUpHouseSearchModel> data;

    public List<FollowUpHouseSearchModel> getData() {
        return data;
    }

    public void setData(List<FollowUpHouseSearchModel> data) {
        this.data = data;
    }
}
