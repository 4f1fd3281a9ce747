/*
 * Holds the house-type filter response, with its data object parsed into a SelectBarHouseTypeData.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.SelectBarHouseTypeData;
import com.rentafen.android.framework.network.result.BaseResult;

/**
 * 主要类功能描述：返回网络请求返回的数据
 */
public class SelectBarHouseTypeResult extends BaseResult{

    /**
     * With no annotation, the JSON key must be exactly "data".
     */
    private SelectBarHouseTypeData data;

    public SelectBarHouseTypeData getData() {
        return data;
    }

    public void setData(SelectBarHouseTypeData data) {
        this.data = data;
    }
}
