/*
 * Response wrapper in which Gson maps the "data" object onto CompanyRentHouseDetailsData, in
 * addition to the BaseResult members.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.CompanyRentHouseDetailsData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class CompanyRentHouseDetailsResult extends BaseResult {
    @SerializedName("data")
    private CompanyRentHouseDetailsData data;

    /**
     * Null whenever the response lacks a "data" value.
     */
    public CompanyRentHouseDetailsData getData() {
        return data;
    }

    public void setData(CompanyRentHouseDetailsData data) {
        this.data = data;
    }
}
