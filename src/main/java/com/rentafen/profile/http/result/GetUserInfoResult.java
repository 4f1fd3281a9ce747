/*
 * Response envelope for user info. BaseResult supplies the shared response fields, and Gson parses
 * the data object into GetUserInfoData, which is null when the key is absent.
 */
package com.rentafen.profile.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.profile.http.data.GetUserInfoData;
import com.google.gson.annotations.SerializedName;

public class GetUserInfoResult extends BaseResult {


    @SerializedName("data")
    private GetUserInfoData data;

    public GetUserInfoData getData() {
        return data;
    }

    public void setData(GetUserInfoData data) {
        this.data = data;
    }

}
