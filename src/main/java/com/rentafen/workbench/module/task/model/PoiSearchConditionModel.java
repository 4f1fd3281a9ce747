/*
 * Holds search conditions: a LatLng location, an int radius, a keyword and a type string. It
 * implements Parcelable so an instance can be put into an Intent or Bundle. writeToParcel and the
 * Parcel constructor must keep the same field order. CREATOR is the entry point Android uses to
 * rebuild an instance.
 */
package com.rentafen.workbench.module.task.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

public class PoiSearchConditionModel implements Parcelable {

    private LatLng location;
    /**
     * These defaults apply only with the no-argument constructor; the Parcel constructor
     * overwrites every field with what was written.
     */
    private int roundRadius = 1000;
    private String keyWord = "";
    private String searchType = "";

    public PoiSearchConditionModel() {
    }

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public int getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(int roundRadius) {
        this.roundRadius = roundRadius;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor exactly: location, radius, keyword, type. A null
        // location is written as null and read back as null.
        dest.writeParcelable(this.location, flags);
        dest.writeInt(this.roundRadius);
        dest.writeString(this.keyWord);
        dest.writeString(this.searchType);
    }

    protected PoiSearchConditionModel(Parcel in) {
        this.location = in.readParcelable(LatLng.class.getClassLoader());
        this.roundRadius = in.readInt();
        this.keyWord = in.readString();
        this.searchType = in.readString();
    }

    public static final Creator<PoiSearchConditionModel> CREATOR = new Creator<PoiSearchConditionModel>() {
        @Override
        public PoiSearchConditionModel createFromParcel(Parcel source) {
            return new PoiSearchConditionModel(source);
        }

        @Override
        public PoiSearchConditionModel[] newArray(int size) {
            return new PoiSearchConditionModel[size];
        }
    };
}
