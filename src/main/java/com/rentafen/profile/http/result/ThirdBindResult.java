/*
 * Response envelope whose data object Gson parses into ThirdBindData on top of the shared
 * BaseResult fields. It is null when the key is absent.
 */
package com.rentafen.profile.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.profile.http.data.ThirdBindData;
import com.google.gson.annotations.SerializedName;

public class ThirdBindResult extends BaseResult {

    @SerializedName("data")
    private ThirdBindData data;

    public ThirdBindData getData() {
        return data;
    }

    public void setData(ThirdBindData data) {
        this.data = data;
    }
}
