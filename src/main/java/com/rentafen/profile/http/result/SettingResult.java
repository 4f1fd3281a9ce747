/*
 * Response envelope whose data object Gson parses into SettingData on top of the shared BaseResult
 * fields. It is null when the key is absent.
 */
package com.rentafen.profile.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.profile.http.data.SettingData;
import com.google.gson.annotations.SerializedName;

public class SettingResult extends BaseResult {
    @SerializedName("data")
    private SettingData data;

    public SettingData getData() {
        return data;
    }

    public void setData(SettingData data) {
        this.data = data;
    }
}
