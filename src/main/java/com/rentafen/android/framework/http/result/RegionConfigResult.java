package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.DistrictConfigData;
import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 区域配置：行政区及其商圈
 */
public class RegionConfigResult extends BaseResult {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseData {
        @SerializedName("districts")
        private List<DistrictConfigData> districts;

        public List<DistrictConfigData> getDistricts() {
            return districts;
        }
    }
}
