/*
 * Maps the response's "data" key straight onto a list of NewHouseCityListData rather than a
 * wrapper object, so "data" must be a JSON array; a missing key leaves the list null.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.NewHouseCityListData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewHouseCityListResult extends BaseResult {
    
    @SerializedName("data")
    private List<NewHouseCityListData> data;
    
    public List<NewHouseCityListData> getData() {
        return data;
    }
    
    public void setData(List<NewHouseCityListData> data) {
        this.data = data;
    }
}
