/*
 * Gson target binding the response's "data" object to SendVerifyAfterLoginData. The getter and
 * setter read and replace that one field, and a null value means the key was absent.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.SendVerifyAfterLoginData;
import com.google.gson.annotations.SerializedName;

public class SendVerifyAfterLoginResult extends BaseResult {
    @SerializedName("data")
    private SendVerifyAfterLoginData data;

    public SendVerifyAfterLoginData getData() {
        return data;
    }

    public void setData(SendVerifyAfterLoginData data) {
        this.data = data;
    }
}
