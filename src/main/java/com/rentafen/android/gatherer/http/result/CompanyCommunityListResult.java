package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.CompanyHouseCommunityData;
import com.google.gson.annotations.SerializedName;

/**
 * In the sample, count sits beside data, not inside it. This class maps only data, so it does not
 * capture that count.
 */
public class CompanyCommunityListResult extends BaseResult {

    /**
     * errno: 0,
     * errmsg: "获取小区列表成功",
     * status: true,
     * data: {
     * list: [
     * {
     * district: {
     * district_name: "新都",
     * district_id: "28"
     * },
     * area: {
     * area_name: "主城区",
     * area_id: "6"
     * },
     * comm_name: "经纪人PC小区",
     * comm_id: "1000732"
     * }
     * ]
     * },
     * count: "1"
     */
    @SerializedName("data")
    private CompanyHouseCommunityData data;

    public CompanyHouseCommunityData getData() {
        return data;
    }

    public void setData(CompanyHouseCommunityData data) {
        this.data = data;
    }
}
