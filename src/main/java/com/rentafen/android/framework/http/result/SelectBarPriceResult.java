/*
 * Holds the price filter response, with its data object parsed into a SelectBarPriceData.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.SelectBarPriceData;
import com.rentafen.android.framework.network.result.BaseResult;

/**
 * SelectBarPriceResult   主要类功能描述：价格条件返回类
 */

public class SelectBarPriceResult extends BaseResult {

    /**
     * Gson fills this field from the key "data" by its field name.
     */
    private SelectBarPriceData data;

    public SelectBarPriceData getData() {
        return data;
    }

    public void setData(SelectBarPriceData data) {
        this.data = data;
    }
}
