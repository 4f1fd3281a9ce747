/*
 * Maps the "data" key of a login response onto one LoginWithDataData object; getData() returns it,
 * or null when the response carried no "data".
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.LoginWithDataData;
import com.google.gson.annotations.SerializedName;

public class LoginWithDataResult extends BaseResult {

    @SerializedName("data")
    private LoginWithDataData data;

    public LoginWithDataData getData() {
        return data;
    }

    public void setData(LoginWithDataData data) {
        this.data = data;
    }

}
