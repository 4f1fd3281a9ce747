/*
 * Wraps a MatchSecondHouseBuyDetailsData payload in an unannotated field named data, read by
 * getData() and replaced by setData(); it starts out null.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.MatchSecondHouseBuyDetailsData;

public class MatchSecondHouseBuyDetailsResult extends BaseResult {

    private MatchSecondHouseBuyDetailsData data;

    public MatchSecondHouseBuyDetailsData getData() {
        return data;
    }

    public void setData(MatchSecondHouseBuyDetailsData data) {
        this.data = data;
    }
}
