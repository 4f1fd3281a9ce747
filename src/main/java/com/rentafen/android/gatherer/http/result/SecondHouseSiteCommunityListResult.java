/*
 * Gson target that binds the response's "data" object to SecondHouseSiteCommunityListData, whose
 * fields are defined in that class; getData() returns null if the key is absent.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.SecondHouseSiteCommunityListData;
import com.google.gson.annotations.SerializedName;

public class SecondHouseSiteCommunityListResult extends BaseResult {

    @SerializedName("data")
    private SecondHouseSiteCommunityListData data;


    public SecondHouseSiteCommunityListData getData() {
        return data;
    }

    public void setData(SecondHouseSiteCommunityListData data) {
        this.data = data;
    }

}
