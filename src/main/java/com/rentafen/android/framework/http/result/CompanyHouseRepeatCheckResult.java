/*
 * Response wrapper whose "data" object Gson parses into CompanyHouseRepeatCheckData, beside the
 * BaseResult members.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.CompanyHouseRepeatCheckData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * 房源查重
 */
public class CompanyHouseRepeatCheckResult extends BaseResult {

    @SerializedName("data")
    private CompanyHouseRepeatCheckData data;

    /**
     * Returns null when "data" was missing from the response.
     */
    public CompanyHouseRepeatCheckData getData() {
        return data;
    }

    public void setData(CompanyHouseRepeatCheckData data) {
        this.data = data;
    }
}
