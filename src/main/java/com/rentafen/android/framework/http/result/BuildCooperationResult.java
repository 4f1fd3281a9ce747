package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * 发起合作的结果，带对方的联系电话
 */
public class BuildCooperationResult extends BaseResult {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseData {
        @SerializedName("telephone")
        private String telephone;

        public String getTelephone() {
            return telephone;
        }
    }
}
