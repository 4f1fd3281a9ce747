package com.rentafen.workbench.module.task.model;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * A chosen place: its name (location), address and coordinates.
 */
public class BasePoiModel extends BaseData {

    @SerializedName("location")
    private String location;
    @SerializedName("address")
    private String address;
    @SerializedName("latitude")
    private double lat;
    @SerializedName("longitude")
    private double lng;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
