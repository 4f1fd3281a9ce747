/*
 * Response wrapper that extends BaseResult with one MatchSecondHouseBuyDetailsData payload.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.MatchSecondHouseBuyDetailsData;
import com.rentafen.android.framework.network.result.BaseResult;

public class MatchSecondHouseBuyDetailsResult extends BaseResult {

    private MatchSecondHouseBuyDetailsData data;

    public MatchSecondHouseBuyDetailsData getData() {
        return data;
    }

    public void setData(MatchSecondHouseBuyDetailsData data) {
        this.data = data;
    }
}
