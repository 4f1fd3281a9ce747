/*
 * Response wrapper that extends BaseResult with one MatchSecondHouseBuyListData payload.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.MatchSecondHouseBuyListData;
import com.rentafen.android.framework.network.result.BaseResult;

public class MatchSecondHouseBuyListResult extends BaseResult {

    /**
     * Null until deserialization or setData fills it.
     */
    private MatchSecondHouseBuyListData data;

    public MatchSecondHouseBuyListData getData() {
        return data;
    }

    public void setData(MatchSecondHouseBuyListData data) {
        this.data = data;
    }
}
