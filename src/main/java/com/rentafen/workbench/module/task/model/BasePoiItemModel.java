package com.rentafen.workbench.module.task.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

/**
 * One POI in a search result list: its name (location), full address, position and whether it is
 * the row picked in the list.
 */
public class BasePoiItemModel implements Parcelable {

    private boolean selected;
    private String location;
    private String address;
    private LatLonPoint latLng;

    public BasePoiItemModel() {
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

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

    public LatLonPoint getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLonPoint latLng) {
        this.latLng = latLng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The position goes as a presence flag and two doubles; the reading constructor follows
        // the same order.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.location);
        dest.writeString(this.address);
        dest.writeByte(this.latLng != null ? (byte) 1 : (byte) 0);
        if (this.latLng != null) {
            dest.writeDouble(this.latLng.getLatitude());
            dest.writeDouble(this.latLng.getLongitude());
        }
    }

    protected BasePoiItemModel(Parcel in) {
        this.selected = in.readByte() != 0;
        this.location = in.readString();
        this.address = in.readString();
        if (in.readByte() != 0) {
            double latitude = in.readDouble();
            double longitude = in.readDouble();
            this.latLng = new LatLonPoint(latitude, longitude);
        }
    }

    public static final Creator<BasePoiItemModel> CREATOR = new Creator<BasePoiItemModel>() {
        @Override
        public BasePoiItemModel createFromParcel(Parcel source) {
            return new BasePoiItemModel(source);
        }

        @Override
        public BasePoiItemModel[] newArray(int size) {
            return new BasePoiItemModel[size];
        }
    };
}
