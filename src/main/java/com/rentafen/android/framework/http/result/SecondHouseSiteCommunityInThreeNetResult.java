/*
 * Wraps the community-in-three-net response: Gson parses the "data" object into a
 * SecondHouseSiteCommunityInThreeNetData, and getData returns it.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.SecondHouseSiteCommunityInThreeNetData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * HTTP请求返回JSON的结果
 */

public class SecondHouseSiteCommunityInThreeNetResult extends BaseResult {

    /**
     * Null when the response does not include "data", so callers check it first.
     */
    @SerializedName("data")
    private SecondHouseSiteCommunityInThreeNetData data;

    public SecondHouseSiteCommunityInThreeNetData getData() {
        return data;
    }

    public void setData(SecondHouseSiteCommunityInThreeNetData data) {
        this.data = data;
    }
}
