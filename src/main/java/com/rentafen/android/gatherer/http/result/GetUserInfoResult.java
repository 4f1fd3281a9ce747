/*
 * Maps the "data" key of a user-info response onto a GetUserInfoData object; getData() hands back
 * that object, or null if the response lacked the key.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.GetUserInfoData;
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
