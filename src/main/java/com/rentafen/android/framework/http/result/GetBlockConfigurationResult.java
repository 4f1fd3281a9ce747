package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * 推送商圈配置，data 是以逗号分隔的商圈 id
 */
public class GetBlockConfigurationResult extends BaseResult {
    @SerializedName("data")
    private String data;

    public String getData() {
        return data;
    }
}
