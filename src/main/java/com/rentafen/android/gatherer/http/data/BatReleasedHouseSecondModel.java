/*
 * Adds a selection flag to GatherHouseSecondDeputeModel and carries it through a Parcel after the
 * parent's fields.
 */
package com.rentafen.android.gatherer.http.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *  二手房批量发布model
 */

public class BatReleasedHouseSecondModel extends GatherHouseSecondDeputeModel {

    private boolean isSelected;

    public BatReleasedHouseSecondModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the parent's fields as one byte, 1 for selected and 0 otherwise; the
        // Parcel constructor must read it at the same position.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    protected BatReleasedHouseSecondModel(Parcel in) {
        super(in);
        // Any non-zero byte reads as selected.
        this.isSelected = in.readByte() != 0;
    }

    /**
     * Its own CREATOR makes unparcelling return this subclass with the flag, not the parent type.
     */
    public static final Parcelable.Creator<BatReleasedHouseSecondModel> CREATOR = new Parcelable.Creator<BatReleasedHouseSecondModel>() {
        @Override
        public BatReleasedHouseSecondModel createFromParcel(Parcel source) {
            return new BatReleasedHouseSecondModel(source);
        }

        @Override
        public BatReleasedHouseSecondModel[] newArray(int size) {
            return new BatReleasedHouseSecondModel[size];
        }
    };
}
