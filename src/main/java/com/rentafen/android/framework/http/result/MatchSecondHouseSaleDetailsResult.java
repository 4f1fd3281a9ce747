/*
 * Response wrapper that extends BaseResult with one MatchSecondHouseSaleDetailsData payload.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.MatchSecondHouseSaleDetailsData;
import com.rentafen.android.framework.network.result.BaseResult;

public class MatchSecondHouseSaleDetailsResult extends BaseResult {

    /**
     * Unannotated, and null if neither a parser nor setData assigns it.
     */
    private MatchSecondHouseSaleDetailsData data;

    public MatchSecondHouseSaleDetailsData getData() {
        return data;
    }

    public void setData(MatchSecondHouseSaleDetailsData data) {
        this.data = data;
    }
}
