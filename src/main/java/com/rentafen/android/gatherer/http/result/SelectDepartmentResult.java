/*
 * Gson target binding the response's "data" object to SelectDepartmentData. The getter and setter
 * read and replace that one field, and a null value means the key was absent.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.SelectDepartmentData;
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
