/*
 * Gson model for a response that adds a WorkbenchConf object, read from the "data" key, to the
 * BaseResult fields.
 */
package com.rentafen.android.gatherer.module.home.model.http;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class WorkbenchConfResult extends BaseResult {
    @SerializedName(value = "data")
    private WorkbenchConf data;

    public WorkbenchConf getData() {
        return data;
    }

    public void setData(WorkbenchConf data) {
        this.data = data;
    }
}
