/*
 * Maps the "data" key onto one DistributionRecordData object; a response without that key leaves
 * getData() returning null, so callers check before reading its fields.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.DistributionRecordData;
import com.google.gson.annotations.SerializedName;

public class DistributionRecordResult extends BaseResult {

    @SerializedName("data")
    private DistributionRecordData data;

    public DistributionRecordData getData() {
        return data;
    }

    public void setData(DistributionRecordData data) {
        this.data = data;
    }
}
