/*
 * Response wrapper that Gson fills from JSON: the shared BaseResult fields plus the workbench
 * configuration read from the "data" key.
 */
package com.rentafen.android.framework.model.home.result;

import com.rentafen.android.framework.model.home.data.WorkbenchConf;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class WorkbenchConfResult extends BaseResult {

    @SerializedName("data")
    private WorkbenchConf data;

    public WorkbenchConf getData() {
        return data;
    }

    public void setData(WorkbenchConf data) {
        this.data = data;
    }
}
