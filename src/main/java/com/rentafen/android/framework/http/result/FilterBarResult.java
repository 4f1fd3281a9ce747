/*
 * Response wrapper that extends BaseResult with one FilterBarData payload.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.FilterBarData;
import com.rentafen.android.framework.network.result.BaseResult;

public class FilterBarResult extends BaseResult {

    /**
     * Unannotated, and null until something assigns it.
     */
    private FilterBarData data;

    public FilterBarData getData() {
        return data;
    }

    public void setData(final FilterBarData data) {
        this.data = data;
    }
}
