/*
 * Response wrapper that extends BaseResult with a BatReleaseRentHouseDetailsData payload.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.model.batrelease.BatReleaseRentHouseDetailsData;
import com.rentafen.android.framework.network.result.BaseResult;

public class BatReleaseRentHouseDetailsResult extends BaseResult {

    private BatReleaseRentHouseDetailsData data;

    public BatReleaseRentHouseDetailsData getData() {
        return data;
    }

    public void setData(final BatReleaseRentHouseDetailsData data) {
        this.data = data;
    }
}
