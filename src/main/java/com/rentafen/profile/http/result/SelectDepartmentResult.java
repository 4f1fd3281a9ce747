/*
 * Response envelope that pairs the shared BaseResult fields with a data object that Gson parses
 * into SelectDepartmentData. getData() returns null when the key is missing.
 */
package com.rentafen.profile.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.profile.http.data.SelectDepartmentData;
import com.google.gson.annotations.SerializedName;

public class SelectDepartmentResult extends BaseResult {

    @SerializedName("data")
    private SelectDepartmentData data;

    public SelectDepartmentData getData() {
        return data;
    }

    public void setData(SelectDepartmentData data) {
        this.data = data;
    }
}
