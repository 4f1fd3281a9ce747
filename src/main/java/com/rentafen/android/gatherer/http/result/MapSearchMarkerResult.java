/*
 * Maps the response's "data" key onto a single MapSearchMarkerData object; getData() returns the
 * stored reference, which is null if the key was absent.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.MapSearchMarkerData;
import com.google.gson.annotations.SerializedName;

public class MapSearchMarkerResult extends BaseResult {

    @SerializedName("data")
    private MapSearchMarkerData data;

    public MapSearchMarkerData getData() {
        return data;
    }

    public void setData(MapSearchMarkerData data) {
        this.data = data;
    }
}
