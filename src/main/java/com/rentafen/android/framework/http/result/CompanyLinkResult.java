/*
 * Response wrapper that maps the "data" object onto CompanyLinkData. Its setter comes before its
 * getter, but the pair behaves as usual.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.CompanyLinkData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class CompanyLinkResult extends BaseResult {

    @SerializedName("data")
    private CompanyLinkData data;

    public void setData(CompanyLinkData data) {
        this.data = data;
    }

    /**
     * Null if the response carried no "data".
     */
    public CompanyLinkData getData() {
        return data;
    }
}
