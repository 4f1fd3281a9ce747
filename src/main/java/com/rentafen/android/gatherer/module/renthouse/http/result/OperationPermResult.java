/*
 * Gson response wrapper that adds the JSON "data" field, parsed as an OperationPerm, to whatever
 * BaseResult carries.
 */
package com.rentafen.android.gatherer.module.renthouse.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class OperationPermResult extends BaseResult {

    @SerializedName("data")
    private OperationPerm data;

    public OperationPerm getData() {
        return data;
    }

    public void setData(OperationPerm data) {
        this.data = data;
    }
}
