/*
 * Response wrapper whose "data" object is parsed into OwnerData, not into a type named for
 * contacts.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.OwnerData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class GetContactsResult extends BaseResult {


    @SerializedName("data")
    private OwnerData data;

    /**
     * Null when "data" is absent.
     */
    public OwnerData getData() {
        return data;
    }

    public void setData(OwnerData data) {
        this.data = data;
    }
}
