/*
 * Wraps a MatchSecondHouseBuyListData payload in a field named data with no @SerializedName;
 * getData() returns null until the field is set or parsed.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.MatchSecondHouseBuyListData;

public class MatchSecondHouseBuyListResult extends BaseResult {

    private MatchSecondHouseBuyListData data;

    public MatchSecondHouseBuyListData getData() {
        return data;
    }

    public void setData(MatchSecondHouseBuyListData data) {
        this.data = data;
    }
}
