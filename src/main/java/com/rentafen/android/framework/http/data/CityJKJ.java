package com.rentafen.android.framework.http.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * 开通城市列表中的一个城市
 */
public class CityJKJ extends BaseData implements Parcelable {
    @SerializedName("city_id")
    private int cityId;
    @SerializedName("city_name")
    private String cityName;

    public CityJKJ() {
    }

    protected CityJKJ(Parcel in) {
        cityId = in.readInt();
        cityName = in.readString();
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cityId);
        dest.writeString(cityName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CityJKJ> CREATOR = new Creator<CityJKJ>() {
        @Override
        public CityJKJ createFromParcel(Parcel in) {
            return new CityJKJ(in);
        }

        @Override
        public CityJKJ[] newArray(int size) {
            return new CityJKJ[size];
        }
    };
}
