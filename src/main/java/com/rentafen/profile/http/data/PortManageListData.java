/*
 * Gson-mapped holder for the sites JSON array, parsed into a list of PortListData. The list stays
 * null when the response has no sites key.
 */
package com.rentafen.profile.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PortManageListData extends BaseData {

    @SerializedName("sites")
    private List<PortListData> sites;

    public void setSites(List<PortListData> sites) {
        this.sites = sites;
    }

    public List<PortListData> getSites() {
        return sites;
    }
}
