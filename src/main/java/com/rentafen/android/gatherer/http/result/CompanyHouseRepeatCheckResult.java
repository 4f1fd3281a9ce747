/*
 * Parses a house repeat check reply. In the sample the refusal sits in status and errmsg while
 * data is empty, so read the outcome there, not from getData.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.CompanyHouseRepeatCheckData;
import com.google.gson.annotations.SerializedName;

public class CompanyHouseRepeatCheckResult extends BaseResult {

    /**
     * "errno": 0,
     * "errmsg": "30秒内不能发布相同经纪人房源",
     * "status": false,
     * "data": {}
     */

    @SerializedName("data")
    private CompanyHouseRepeatCheckData data;

    public CompanyHouseRepeatCheckData getData() {
        return data;
    }

    public void setData(CompanyHouseRepeatCheckData data) {
        this.data = data;
    }
}
