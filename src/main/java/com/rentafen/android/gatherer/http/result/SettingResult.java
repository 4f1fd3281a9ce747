/*
 * Gson target binding the response's "data" object to SettingData; the accessors only read and
 * replace that field, which is null when the key is missing.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.SettingData;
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
