/*
 * Response wrapper that extends BaseResult with one MatchSecondHouseSaleListData payload.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.MatchSecondHouseSaleListData;
import com.rentafen.android.framework.network.result.BaseResult;

public class MatchSecondHouseSaleListResult extends BaseResult {

    /**
     * Unannotated, and stays null when nothing fills it.
     */
    private MatchSecondHouseSaleListData data;

    public MatchSecondHouseSaleListData getData() {
        return data;
    }

    public void setData(MatchSecondHouseSaleListData data) {
        this.data = data;
    }
}
