/*
 * Wraps the open-city response: Gson parses the "data" array into CityIndex entries, and getData
 * returns that list.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.CityIndex;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Http请求返回json的数据格式类
 */
public class OpenCityResult extends BaseResult {

    /**
     * Null rather than empty when the response lacks a "data" key.
     */
    @SerializedName("data")
    private List<CityIndex> data;

    public List<CityIndex> getData() {
        return data;
    }

    public void setData(List<CityIndex> data) {
        this.data = data;
    }

}
