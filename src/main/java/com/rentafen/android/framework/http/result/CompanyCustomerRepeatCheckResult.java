/*
 * Wraps a repeat-check response, mapping its "data" object into CompanyCustomerRepeatCheckData in
 * addition to the BaseResult members.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.CompanyCustomerRepeatCheckData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class CompanyCustomerRepeatCheckResult extends BaseResult {

    @SerializedName("data")
    private CompanyCustomerRepeatCheckData data;

    /**
     * Returns null whenever the response lacks "data", so callers need a null check.
     */
    public CompanyCustomerRepeatCheckData getData() {
        return data;
    }

    public void setData(CompanyCustomerRepeatCheckData data) {
        this.data = data;
    }
}
