/*
 * Reads data into BatReleaseHouseLogSecondData. The key is the field name data under Gson's
 * default naming, and getData is null without it.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.BatReleaseHouseLogSecondData;

public class BatReleasedHouseLogSecondResult extends
        BaseResult {

    private BatReleaseHouseLogSecondData data;

    public BatReleaseHouseLogSecondData getData() {
        return data;
    }

    public void setData(BatReleaseHouseLogSecondData data) {
        this.data = data;
    }

}
