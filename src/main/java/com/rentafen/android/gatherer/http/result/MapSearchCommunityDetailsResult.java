/*
 * Maps the "data" key onto one MapSearchCommunityDetailsData object, exposed through getData() and
 * setData(); when the key is missing or is JSON null, the field stays null.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.MapSearchCommunityDetailsData;
import com.google.gson.annotations.SerializedName;

public class MapSearchCommunityDetailsResult extends BaseResult {

    @SerializedName("data")
    private MapSearchCommunityDetailsData data;

    public MapSearchCommunityDetailsData getData() {
        return data;
    }

    public void setData(MapSearchCommunityDetailsData data) {
        this.data = data;
    }
}
