/*
 * Wraps a response whose data key holds a JSON array of report entries, parsed by Gson into a
 * list; the list is null when that key is absent.
 */
package com.rentafen.workbench.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.workbench.http.data.ReportPopularizeData;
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
