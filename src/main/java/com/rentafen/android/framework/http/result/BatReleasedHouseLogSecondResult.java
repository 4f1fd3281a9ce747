/*
 * Response wrapper that extends BaseResult with one BatReleaseHouseLogSecondData payload.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.model.batrelease.BatReleaseHouseLogSecondData;
import com.rentafen.android.framework.network.result.BaseResult;

public class BatReleasedHouseLogSecondResult extends BaseResult{

    /**
     * Null until filled by deserialization or setData.
     */
    private BatReleaseHouseLogSecondData data;

    public BatReleaseHouseLogSecondData getData() {
        return data;
    }

    public void setData(BatReleaseHouseLogSecondData data) {
        this.data = data;
    }
}
