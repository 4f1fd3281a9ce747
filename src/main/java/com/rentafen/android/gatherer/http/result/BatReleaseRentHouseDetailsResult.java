/*
 * Holds the data object of a response as BatReleaseRentHouseDetailsData. Under Gson's default
 * naming, the field name data is also its JSON key.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.BatReleaseRentHouseDetailsData;

public class BatReleaseRentHouseDetailsResult extends
        BaseResult {

    private BatReleaseRentHouseDetailsData data;

    public BatReleaseRentHouseDetailsData getData() {
        return data;
    }

    public void setData(BatReleaseRentHouseDetailsData data) {
        this.data = data;
    }
}
