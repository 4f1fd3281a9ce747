package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.NewHouseDistributionDetailData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * 新房分销楼盘详情
 */
public class NewHouseDistributionDetailResult extends BaseResult {
    @SerializedName("data")
    private NewHouseDistributionDetailData data;

    public NewHouseDistributionDetailData getData() {
        return data;
    }
}
