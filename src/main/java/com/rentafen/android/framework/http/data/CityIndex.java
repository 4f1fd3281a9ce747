/*
 * Groups cities under one index string, which Gson reads from "index" and "city_list", and passes
 * between components as a Parcelable. When unparceled, the list entries are rebuilt as CityJKJ
 * objects through CityJKJ.CREATOR.
 */
package com.rentafen.android.framework.http.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityIndex implements Parcelable {

    @SerializedName("index")
    private String index;
    @SerializedName("city_list")
    private List<CityJKJ> cityList;

    /**
     * Public so that Gson and callers can build an instance directly, since the Parcel constructor
     * is protected.
     */
    public CityIndex() {
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public List<CityJKJ> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityJKJ> cityList) {
        this.cityList = cityList;
    }

    protected CityIndex(Parcel in) {
        index = in.readString();
        // Must mirror writeToParcel: the string comes first, then the typed list. A null list
        // written by writeTypedList comes back as null, not as an empty list.
        cityList = in.createTypedArrayList(CityJKJ.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(index);
        dest.writeTypedList(cityList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CityIndex> CREATOR = new Creator<CityIndex>() {
        @Override
        public CityIndex createFromParcel(Parcel in) {
            return new CityIndex(in);
        }

        @Override
        public CityIndex[] newArray(int size) {
            return new CityIndex[size];
        }
    };
}
