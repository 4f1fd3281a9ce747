/*
 * Response wrapper that lets Gson map the "data" object onto CompanyCustomerMainInfoData, beside
 * what BaseResult declares.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.CompanyCustomerMainInfoData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class CompanyCustomerMainInfoResult extends BaseResult{

    @SerializedName("data")
    private CompanyCustomerMainInfoData data;

    /**
     * Null if the server omitted "data", since nothing here supplies a default.
     */
    public CompanyCustomerMainInfoData getData() {
        return data;
    }

    public void setData(CompanyCustomerMainInfoData data) {
        this.data = data;
    }
}
