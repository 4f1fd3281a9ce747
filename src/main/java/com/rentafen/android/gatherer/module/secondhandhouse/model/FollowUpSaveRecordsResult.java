/*
 * Result envelope whose JSON data key binds to one FollowUpSaveRecordsData object; the field stays
 * null when the response lacks it.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.model;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class FollowUpSaveRecordsResult extends BaseResult {

    @SerializedName("data")
    private FollowUpSaveRecordsData data;

    public FollowUpSaveRecordsData getData() {
        return data;
    }

    public void setData(FollowUpSaveRecordsData data) {
        this.data = data;
    }
}
