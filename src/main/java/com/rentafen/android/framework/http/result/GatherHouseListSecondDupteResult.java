/*
 * Response wrapper that extends BaseResult with one GatherHouseListSecondDupteData payload.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.GatherHouseListSecondDupteData;
import com.rentafen.android.framework.network.result.BaseResult;

public class GatherHouseListSecondDupteResult extends BaseResult {

    /**
     * Unannotated, and stays null when nothing fills it.
     */
    private GatherHouseListSecondDupteData data;

    public GatherHouseListSecondDupteData getData() {
        return data;
    }

    public void setData(GatherHouseListSecondDupteData data) {
        this.data = data;
    }
}
