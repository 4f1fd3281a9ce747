/*
 * Response wrapper whose "data" object is parsed into CompanyHouseCommunityData, not into a list
 * type of its own.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.CompanyHouseCommunityData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class CompanyCommunityListResult extends BaseResult {

    @SerializedName("data")
    private CompanyHouseCommunityData data;

    /**
     * Returns null when "data" is absent or null in the response.
     */
    public CompanyHouseCommunityData getData() {
        return data;
    }

    public void setData(CompanyHouseCommunityData data) {
        this.data = data;
    }
}
