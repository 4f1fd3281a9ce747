/*
 * Wraps a FilterBarData payload in a field named data that carries no @SerializedName, with a
 * plain getter and setter.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.FilterBarData;

public class FilterBarResult extends BaseResult {

    private FilterBarData data;

    public FilterBarData getData() {
        return data;
    }

    public void setData(FilterBarData data) {
        this.data = data;
    }
}
