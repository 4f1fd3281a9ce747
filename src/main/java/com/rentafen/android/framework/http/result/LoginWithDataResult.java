/*
 * Response wrapper that binds the "data" object to LoginWithDataData, beside the BaseResult
 * members.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.LoginWithDataData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class LoginWithDataResult extends BaseResult{
    @SerializedName("data")
    private LoginWithDataData data;

    /**
     * Returns null if the response left out "data".
     */
    public LoginWithDataData getData() {
        return data;
    }

    public void setData(LoginWithDataData data) {
        this.data = data;
    }

}
