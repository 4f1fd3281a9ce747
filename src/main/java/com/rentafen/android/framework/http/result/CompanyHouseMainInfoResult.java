/*
 * Response wrapper that binds the "data" object to CompanyHouseMainInfoData, on top of what
 * BaseResult declares.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.CompanyHouseMainInfoData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class CompanyHouseMainInfoResult extends BaseResult{

    @SerializedName("data")
    private CompanyHouseMainInfoData data;

    /**
     * Null when the response has no "data" entry or sends JSON null.
     */
    public CompanyHouseMainInfoData getData() {
        return data;
    }

    public void setData(CompanyHouseMainInfoData data) {
        this.data = data;
    }
}
