// Stand-in for the search SDK's PoiItem: one place found by a POI search.
package com.amap.api.services.core;

import com.google.gson.annotations.SerializedName;

public class PoiItem {
    @SerializedName("title")
    private String title;
    @SerializedName("snippet")
    private String snippet;
    @SerializedName("location")
    private LatLonPoint latLonPoint;
    @SerializedName("city_name")
    private String cityName;
    @SerializedName("ad_name")
    private String adName;

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }

    @Override
    public String toString() {
        return title;
    }
}
