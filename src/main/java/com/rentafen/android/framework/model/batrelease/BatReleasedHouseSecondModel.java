/*
 * Extends the house model with a selection flag and carries that flag through Android Parcel round
 * trips. The parent writes and reads its own fields first, and then this class appends or reads
 * one byte for the flag.
 */
package com.rentafen.android.framework.model.batrelease;

import android.os.Parcel;
import android.os.Parcelable;

import com.rentafen.android.framework.http.data.GatherHouseSecondDeputeModel;

public class BatReleasedHouseSecondModel extends GatherHouseSecondDeputeModel {

    private boolean isSelected;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Encoded as one byte, with true written as 1 and false as 0.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public BatReleasedHouseSecondModel() {
    }

    protected BatReleasedHouseSecondModel(Parcel in) {
        super(in);
        // Must read in the same order the writer used, parent fields first and then this byte; any
        // nonzero byte reads as true.
        this.isSelected = in.readByte() != 0;
    }

    public final static Parcelable.Creator<BatReleasedHouseSecondModel> CREATOR = new Parcelable.Creator<BatReleasedHouseSecondModel>() {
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
