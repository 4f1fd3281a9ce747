/*
 * Binds a customer info response's data to CompanyCustomerMainInfoData, which decides how the
 * nested objects map. getData is null when data is missing or null.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.CompanyCustomerMainInfoData;
import com.google.gson.annotations.SerializedName;

public class CompanyCustomerMainInfoResult extends BaseResult {

    /**
     * "errno": 0,
     * "errmsg": "",
     * "status": true,
     * "data": {
     * "client_basic_info": {},
     * "operation": {},
     * "client_house_info": {}
     * }
     */
    @SerializedName("data")
    private CompanyCustomerMainInfoData data;

    public CompanyCustomerMainInfoData getData() {
        return data;
    }

    public void setData(CompanyCustomerMainInfoData data) {
        this.data = data;
    }
}
