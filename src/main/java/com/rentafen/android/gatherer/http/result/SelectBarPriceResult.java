/*
 * Holds the "data" object of a response, parsed into SelectBarPriceData.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.SelectBarPriceData;

public class SelectBarPriceResult extends BaseResult {
    private SelectBarPriceData data;

    public SelectBarPriceData getData() {
        return data;
    }

    public void setData(SelectBarPriceData data) {
        this.data = data;
    }
}
