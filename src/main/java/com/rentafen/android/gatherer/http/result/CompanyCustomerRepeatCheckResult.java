/*
 * Parses a repeat check reply. The sample pairs status false with an empty data object, so a
 * non-null getData alone does not mean success.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.CompanyCustomerRepeatCheckData;
import com.google.gson.annotations.SerializedName;

public class CompanyCustomerRepeatCheckResult extends BaseResult {

    /**
     * "errno": 0,
     * "errmsg": "该手机号的客源已存在",
     * "status": false,
     * "data": {}
     */

    @SerializedName("data")
    private CompanyCustomerRepeatCheckData data;

    public CompanyCustomerRepeatCheckData getData() {
        return data;
    }

    public void setData(CompanyCustomerRepeatCheckData data) {
        this.data = data;
    }
}
