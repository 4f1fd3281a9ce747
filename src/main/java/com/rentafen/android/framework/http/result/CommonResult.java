/*
 * Serves replies whose data object is empty. CommonBody has no fields, so only BaseResult's
 * content and whether data came non-null carry anything.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class CommonResult extends BaseResult {

    /**
     * {
     * "errno": 0,
     * "errmsg": "沟通情况成功",
     * "status": true,
     * "data": {}
     * }
     */

    @SerializedName("data")
    private CommonBody data;

    public CommonBody getData() {
        return data;
    }

    public void setData(CommonBody data) {
        this.data = data;
    }

    public static class CommonBody {
    }
}
