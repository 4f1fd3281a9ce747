/*
 * Wraps data as BatReleasedHouseDetailSecondPublishedSitesData. With no @SerializedName, Gson's
 * default naming binds the field to the key data, and getData is null without it.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.BatReleasedHouseDetailSecondPublishedSitesData;

public class BatReleasedHouseDetailSecondPublishSitesResult extends
        BaseResult {

    private BatReleasedHouseDetailSecondPublishedSitesData data;

    public BatReleasedHouseDetailSecondPublishedSitesData getData() {
        return data;
    }

    public void setData(BatReleasedHouseDetailSecondPublishedSitesData data) {
        this.data = data;
    }

}
