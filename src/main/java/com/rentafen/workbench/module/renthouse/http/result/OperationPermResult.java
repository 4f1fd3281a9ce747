/*
 * Gson maps the JSON "data" field to an OperationPerm payload, carried on top of the shared
 * BaseResult fields.
 */
package com.rentafen.workbench.module.renthouse.http.result;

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
