package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * 公司房源入库的结果
 */
public class CollectCompanyHouseResult extends BaseResult {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseData {
        @SerializedName("id")
        private String id;

        public String getId() {
            return id;
        }
    }
}
