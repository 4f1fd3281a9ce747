package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * 保存公司房源的结果：房源 id 和是否需要审核（"1" 为需要）
 */
public class CompanyHouseRegisterResult extends BaseResult {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseData {
        @SerializedName("house_id")
        private String houseId;
        @SerializedName("need_review")
        private String needReview;

        public String getHouseId() {
            return houseId;
        }

        public String getNeedReview() {
            return needReview;
        }
    }
}
