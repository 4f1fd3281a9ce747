/*
 * Response wrapper whose data key holds the single object returned after saving follow-up records.
 */
package com.rentafen.workbench.module.secondhandhouse.model;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class FollowUpSaveRecordsResult extends BaseResult {
    /**
     * Null when the response has no data key.
     */
    @SerializedName("data")
    private FollowUpSaveRecordsData data;

    public FollowUpSaveRecordsData getData() {
        return data;
    }

    public void setData(FollowUpSaveRecordsData data) {
        this.data = data;
    }
}
