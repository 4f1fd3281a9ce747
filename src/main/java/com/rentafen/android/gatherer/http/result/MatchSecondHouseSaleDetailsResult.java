/*
 * Holds a MatchSecondHouseSaleDetailsData payload in an unannotated field named data, with a
 * getter that returns the stored reference and a setter that replaces it.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.MatchSecondHouseSaleDetailsData;

public class MatchSecondHouseSaleDetailsResult extends BaseResult {

    private MatchSecondHouseSaleDetailsData data;

    public MatchSecondHouseSaleDetailsData getData() {
        return data;
    }

    public void setData(MatchSecondHouseSaleDetailsData data) {
        this.data = data;
    }
}
