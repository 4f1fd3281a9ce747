/*
 * Gson maps the promotion report reply, where "data" is a JSON array read into a list of
 * ReportPopularizeData, null if absent and empty if the array is empty.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.ReportPopularizeData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportPopularizeResult extends BaseResult {

    @SerializedName("data")
    private List<ReportPopularizeData> data;

    public List<ReportPopularizeData> getData() {
        return data;
    }

    public void setData(List<ReportPopularizeData> data) {
        this.data = data;
    }
}
