/*
 * Wraps the second-hand community list response: Gson parses the "data" object into a
 * SecondHouseSiteCommunityListData, which getData returns.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.SecondHouseSiteCommunityListData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * HTTP请求返回JSON的结果
 */

public class SecondHouseSiteCommunityListResult extends BaseResult {

    /**
     * Null if "data" is absent.
     */
    @SerializedName("data")
    private SecondHouseSiteCommunityListData data;

    public SecondHouseSiteCommunityListData getData() {
        return data;
    }

    public void setData(SecondHouseSiteCommunityListData data) {
        this.data = data;
    }

    /**
     * Declares no fields, so nothing in the response maps into it; the data field uses
     * SecondHouseSiteCommunityListData instead.
     */
    public static class DataBean {

    }
}
