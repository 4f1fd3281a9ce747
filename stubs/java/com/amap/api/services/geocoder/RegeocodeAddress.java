// Stand-in for the search SDK's RegeocodeAddress: the address of a point.
package com.amap.api.services.geocoder;

import com.google.gson.annotations.SerializedName;

public class RegeocodeAddress {
    @SerializedName("format_address")
    private String formatAddress;
    @SerializedName("city")
    private String city;
    @SerializedName("district")
    private String district;
    @SerializedName("poi_name")
    private String poiName;

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    /** The best-known place next to the point. */
    public String getPoiName() {
        return poiName;
    }
}
