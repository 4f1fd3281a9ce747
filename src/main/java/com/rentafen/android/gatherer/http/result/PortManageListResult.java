/*
 * Gson maps the port management list reply, storing "data" as PortManageListData taken from the
 * profile package rather than this one.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.profile.http.data.PortManageListData;
import com.google.gson.annotations.SerializedName;

public class PortManageListResult extends BaseResult {
    @SerializedName("data")
    private PortManageListData data;

    public PortManageListData getData() {
        return data;
    }

    public void setData(PortManageListData data) {
        this.data = data;
    }
}
