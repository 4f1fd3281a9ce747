/*
 * Maps the response's "data" key onto one OwnerData object, exposed through getData() and
 * setData(), and left null when the key is missing.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.OwnerData;
import com.google.gson.annotations.SerializedName;

public class GetContactsResult extends BaseResult {

    @SerializedName("data")
    private OwnerData data;

    public OwnerData getData() {
        return data;
    }

    public void setData(OwnerData data) {
        this.data = data;
    }
}
