/*
 * Wraps the token refresh reply: BaseResult supplies the shared result fields, and the JSON "data"
 * object is read into a RefreshTokenData.
 */
package com.rentafen.android.framework.model;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class RefreshTokenResult extends BaseResult {
    @SerializedName("data")
    private RefreshTokenData data;

    public RefreshTokenData getData() {
        return data;
    }

    public void setData(RefreshTokenData data) {
        this.data = data;
    }
}
