/*
 * Wraps a GatherHouseListSecondDupteData payload in an unannotated field named data; getData()
 * returns the stored reference, or null when nothing was set or parsed.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.GatherHouseListSecondDupteData;

public class GatherHouseListSecondDupteResult extends BaseResult {

    private GatherHouseListSecondDupteData data;

    public GatherHouseListSecondDupteData getData() {
        return data;
    }

    public void setData(GatherHouseListSecondDupteData data) {
        this.data = data;
    }
}
