/*
 * Response wrapper that binds the "data" object to GetUserInfoData, on top of what BaseResult
 * declares.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.GetUserInfoData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class GetUserInfoResult extends BaseResult {

    @SerializedName("data")
    private GetUserInfoData data;

    /**
     * Returns null if the response lacked "data".
     */
    public GetUserInfoData getData() {
        return data;
    }

    public void setData(GetUserInfoData data) {
        this.data = data;
    }
}
