/*
 * Parses the reply to a community registration into CompanyRegisterCommunityData. The sample's
 * top-level count sits beside data, and this class declares no field for it.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.CompanyRegisterCommunityData;
import com.google.gson.annotations.SerializedName;

public class CompanyRegisterCommunityResult extends BaseResult {

    /**
     * {
     * "errno": 0,
     * "errmsg": "注册成功",
     * "status": true,
     * "data": {
     * "comm_id": "1001419"
     * },
     * "count": "1"
     * }
     */

    @SerializedName("data")
    private CompanyRegisterCommunityData data;

    public CompanyRegisterCommunityData getData() {
        return data;
    }

    public void setData(CompanyRegisterCommunityData data) {
        this.data = data;
    }
}
