// Stand-in for the search SDK's PoiResult: one page of places found.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class PoiResult {
    @SerializedName("pois")
    private ArrayList<PoiItem> pois;

    public ArrayList<PoiItem> getPois() {
        if (pois == null) {
            pois = new ArrayList<>();
        }
        return pois;
    }
}
