package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.model.ping.MyPingSellCooperationItem;
import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 出售资源的合作列表
 */
public class MyPingSellCooperationResult extends BaseResult {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseData {
        @SerializedName("cooperations")
        private List<MyPingSellCooperationItem> cooperations;

        public List<MyPingSellCooperationItem> getCooperations() {
            return cooperations;
        }
    }
}
