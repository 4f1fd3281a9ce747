/*
 * Response wrapper that binds the "data" object to CompanyRegisterCommunityData, on top of what
 * BaseResult declares.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.CompanyRegisterCommunityData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class CompanyRegisterCommunityResult extends BaseResult{

    @SerializedName("data")
    private CompanyRegisterCommunityData data;

    /**
     * Returns null when the response left out "data" or set it to null.
     */
    public CompanyRegisterCommunityData getData() {
        return data;
    }

    public void setData(CompanyRegisterCommunityData data) {
        this.data = data;
    }
}
