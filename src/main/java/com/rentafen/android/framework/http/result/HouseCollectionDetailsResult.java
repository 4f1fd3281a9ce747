/*
 * Response wrapper in which Gson maps the "data" object onto HouseCollectionDetailsData, beside
 * the BaseResult members.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.HouseCollectionDetailsData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class HouseCollectionDetailsResult extends BaseResult {

    @SerializedName("data")
    private HouseCollectionDetailsData data;

    /**
     * Null when the response omitted "data" or sent it as null.
     */
    public HouseCollectionDetailsData getData() {
        return data;
    }

    public void setData(HouseCollectionDetailsData data) {
        this.data = data;
    }

}
