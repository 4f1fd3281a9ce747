package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.GatherHouseCommunityData;
import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 采集房源的小区列表
 */
public class GatherHouseCommunityListResult extends BaseResult {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseData {
        @SerializedName("communities")
        private List<GatherHouseCommunityData> communities;

        public List<GatherHouseCommunityData> getCommunities() {
            return communities;
        }
    }
}
