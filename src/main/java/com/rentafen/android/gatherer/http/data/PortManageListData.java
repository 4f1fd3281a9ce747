/*
 * Wraps the JSON array under "sites" as a List of PortListData; a missing key leaves the list
 * null, not empty.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PortManageListData extends BaseData {

    @SerializedName(value = "sites")
    private List<PortListData> sites;

    public void setSites(List<PortListData> sites) {
        this.sites = sites;
    }

    public List<PortListData> getSites() {
        return sites;
    }

}
