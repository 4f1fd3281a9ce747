package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * 认领公司房源的结果，带三网房源 id
 */
public class ClaimResult extends BaseResult {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseData {
        @SerializedName("united_house_id")
        private String unitedHouseId;

        public String getUnitedHouseId() {
            return unitedHouseId;
        }
    }
}
