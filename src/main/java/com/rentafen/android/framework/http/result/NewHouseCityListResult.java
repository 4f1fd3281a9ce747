/*
 * Holds a city-list response: Gson turns the JSON "data" array into a list of NewHouseCityListData
 * entries, which callers read back through getData.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.NewHouseCityListData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Http请求返回json的数据格式类
 */
public class NewHouseCityListResult extends BaseResult {

    /**
     * The list is null, not empty, when the response has no "data" key, so check it before
     * iterating.
     */
    @SerializedName("data")
    private List<NewHouseCityListData> data;

    public List<NewHouseCityListData> getData() {
        return data;
    }

    public void setData(List<NewHouseCityListData> data) {
        this.data = data;
    }
}
