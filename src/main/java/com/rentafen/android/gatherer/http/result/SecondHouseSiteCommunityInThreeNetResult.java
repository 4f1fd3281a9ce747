/*
 * Gson maps a reply about second-hand house site communities, keeping its "data" object as
 * SecondHouseSiteCommunityInThreeNetData; that field is null whenever the reply carries no "data"
 * key.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.SecondHouseSiteCommunityInThreeNetData;
import com.google.gson.annotations.SerializedName;

public class SecondHouseSiteCommunityInThreeNetResult extends BaseResult {
    @SerializedName("data")
    private SecondHouseSiteCommunityInThreeNetData data;

    public SecondHouseSiteCommunityInThreeNetData getData() {
        return data;
    }

    public void setData(SecondHouseSiteCommunityInThreeNetData data) {
        this.data = data;
    }
}
