/*
 * Response wrapper that maps the "data" object onto MapSearchMarkerData, alongside the BaseResult
 * members.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.MapSearchMarkerData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * 地图Marker
 */
public class MapSearchMarkerResult extends BaseResult {

    @SerializedName("data")
    private MapSearchMarkerData data;

    /**
     * Returns null whenever "data" is missing.
     */
    public MapSearchMarkerData getData() {
        return data;
    }

    public void setData(MapSearchMarkerData data) {
        this.data = data;
    }
}
