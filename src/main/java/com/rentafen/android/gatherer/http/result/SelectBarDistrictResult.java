/*
 * Holds the "data" object of a response, parsed into SelectBarDistrictsData.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.SelectBarDistrictsData;

public class SelectBarDistrictResult extends BaseResult {
    private SelectBarDistrictsData data;

    public SelectBarDistrictsData getData() {
        return data;
    }

    public void setData(SelectBarDistrictsData data) {
        this.data = data;
    }
}
