/*
 * Reads data into BatReleaseHousePublishableSitesData. The field has no @SerializedName, so under
 * Gson's default naming it matches the key data by its own name.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.BatReleaseHousePublishableSitesData;

public class BatReleaseHousePublishableSitesResult extends
        BaseResult {

    private BatReleaseHousePublishableSitesData data;

    public BatReleaseHousePublishableSitesData getData() {
        return data;
    }

    public void setData(BatReleaseHousePublishableSitesData data) {
        this.data = data;
    }
}
