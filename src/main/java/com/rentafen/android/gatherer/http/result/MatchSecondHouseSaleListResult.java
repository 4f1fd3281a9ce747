/*
 * Holds a MatchSecondHouseSaleListData payload in a field named data that has no @SerializedName;
 * the field is null until a setter call or parsing fills it.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.MatchSecondHouseSaleListData;

public class MatchSecondHouseSaleListResult extends BaseResult {

    private MatchSecondHouseSaleListData data;

    public MatchSecondHouseSaleListData getData() {
        return data;
    }

    public void setData(MatchSecondHouseSaleListData data) {
        this.data = data;
    }
}
