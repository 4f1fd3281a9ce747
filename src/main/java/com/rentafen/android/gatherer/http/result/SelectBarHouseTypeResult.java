/*
 * Holds the "data" object of a response, parsed into SelectBarHouseTypeData.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.SelectBarHouseTypeData;

public class SelectBarHouseTypeResult extends BaseResult {
    private SelectBarHouseTypeData data;

    public SelectBarHouseTypeData getData() {
        return data;
    }

    public void setData(SelectBarHouseTypeData data) {
        this.data = data;
    }
}
