/*
 * Response wrapper that extends BaseResult with one BatReleasedHouseDetailSecondData payload.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.model.batrelease.BatReleasedHouseDetailSecondData;
import com.rentafen.android.framework.network.result.BaseResult;

public class BatReleasedHouseDetailSecondResult extends BaseResult {
    /**
     * Unannotated field that stays null when nothing has assigned it.
     */
    private BatReleasedHouseDetailSecondData data;

    public BatReleasedHouseDetailSecondData getData() {
        return data;
    }

    public void setData(BatReleasedHouseDetailSecondData data) {
        this.data = data;
    }
}
