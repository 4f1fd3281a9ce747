/*
 * Holds the district filter response, with its data object parsed into a SelectBarDistrictsData.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.SelectBarDistrictsData;
import com.rentafen.android.framework.network.result.BaseResult;

/**
 * SelectBarDistrictResult   主要类功能描述：返回网络请求返回的数据
 */

public class SelectBarDistrictResult extends BaseResult {

    /**
     * Unannotated, so Gson matches the JSON key "data" by the field name.
     */
    private SelectBarDistrictsData data;

    public SelectBarDistrictsData getData() {
        return data;
    }

    public void setData(SelectBarDistrictsData data) {
        this.data = data;
    }
}
