/*
 * Gson maps the open-city reply, where "data" is a JSON array read straight into a list of
 * CityIndex rather than a wrapper object.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.CityIndex;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OpenCityResult extends BaseResult {

    @SerializedName("data")
    private List<CityIndex> data;

    public List<CityIndex> getData() {
        return data;
    }

    public void setData(List<CityIndex> data) {
        this.data = data;
    }

}
