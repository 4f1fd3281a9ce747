/*
 * Response wrapper that binds the "data" object to CompanyApplyStateData, on top of what
 * BaseResult declares.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.CompanyApplyStateData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class CompanyApplyStateResult extends BaseResult {

    @SerializedName("data")
    private CompanyApplyStateData data;

    /**
     * Null when the response carries no "data" value.
     */
    public CompanyApplyStateData getData() {
        return data;
    }

    public void setData(CompanyApplyStateData data) {
        this.data = data;
    }
}
