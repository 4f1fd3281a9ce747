/*
 * Response wrapper whose "data" object Gson parses into MapSearchCommunityDetailsData, in addition
 * to what BaseResult declares.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.MapSearchCommunityDetailsData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * 地图找房
 */
public class MapSearchCommunityDetailsResult extends BaseResult {

    @SerializedName("data")
    private MapSearchCommunityDetailsData data;


    /**
     * Null when the response omitted "data" or sent JSON null, since nothing here supplies a
     * default.
     */
    public MapSearchCommunityDetailsData getData() {
        return data;
    }

    public void setData(final MapSearchCommunityDetailsData data) {
        this.data = data;
    }
}
