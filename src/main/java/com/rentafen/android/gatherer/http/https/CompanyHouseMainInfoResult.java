/*
 * Parses a response by reading its data object straight into CompanyHouseMainInfoData. getData
 * returns null when the data key is absent or null.
 */
package com.rentafen.android.gatherer.http.https;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.CompanyHouseMainInfoData;
import com.google.gson.annotations.SerializedName;

public class CompanyHouseMainInfoResult extends BaseResult {

    @SerializedName("data")
    private CompanyHouseMainInfoData data;

    public CompanyHouseMainInfoData getData() {
        return data;
    }

    public void setData(CompanyHouseMainInfoData data) {
        this.data = data;
    }
}
