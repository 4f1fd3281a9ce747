/*
 * One index string with its list of CityJKJ cities, read by Gson from index and city_list and sent
 * between components in a Parcel.
 */
package com.rentafen.android.gatherer.http.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 城市索引对应的城市列表数据
 *
 */
public class CityIndex implements Parcelable {

    @SerializedName("index")
    private String index;
    @SerializedName("city_list")
    private List<CityJKJ> cityList;

    public CityIndex() {
    }

    protected CityIndex(Parcel in) {
        index = in.readString();
        // Reads in write order, index then list; createTypedArrayList uses CityJKJ.CREATOR, so
        // CityJKJ's own write and read must agree.
        cityList = in.createTypedArrayList(CityJKJ.CREATOR);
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(index);
        // writeTypedList marks a null list, and createTypedArrayList reads it back as null.
        dest.writeTypedList(cityList);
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
