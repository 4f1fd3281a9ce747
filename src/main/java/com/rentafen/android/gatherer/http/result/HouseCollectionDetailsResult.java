/*
 * Maps the "data" key onto a single HouseCollectionDetailsData and declares no other field;
 * getData() returns null when the parsed response had no such key, and setData() replaces it.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.HouseCollectionDetailsData;
import com.google.gson.annotations.SerializedName;

public class HouseCollectionDetailsResult extends BaseResult {

    @SerializedName("data")
    private HouseCollectionDetailsData data;

    public HouseCollectionDetailsData getData() {
        return data;
    }

    public void setData(HouseCollectionDetailsData data) {
        this.data = data;
    }
}
