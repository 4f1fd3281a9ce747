/*
 * Holds three text parts of a house description and carries them across Android Parcels;
 * writeToParcel and the Parcel constructor must handle the fields in the same order, and equality
 * compares all three values.
 */
package com.rentafen.android.framework.view.customitemview.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StrcutedHouseDesc implements Parcelable {

    private String description = "";
    private String mind = "";
    private String service = "";

    public StrcutedHouseDesc() {
    }

    /**
     * Reads the fields back in the exact order writeToParcel wrote them; reordering either side
     * would swap values between fields.
     */
    protected StrcutedHouseDesc(Parcel in) {
        description = in.readString();
        mind = in.readString();
        service = in.readString();
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public String getMind() {
        return this.mind;
    }

    public void setMind(String mind) {
        this.mind = mind;
    }


    public String getService() {
        return this.service;
    }

    public void setService(String service) {
        this.service = service;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(mind);
        dest.writeString(service);
    }

    /**
     * Android calls createFromParcel to rebuild an instance and newArray to size typed arrays when
     * unparcelling.
     */
    public static final Creator<StrcutedHouseDesc> CREATOR = new Creator<StrcutedHouseDesc>() {
        @Override
        public StrcutedHouseDesc createFromParcel(Parcel in) {
            return new StrcutedHouseDesc(in);
        }

        @Override
        public StrcutedHouseDesc[] newArray(int size) {
            return new StrcutedHouseDesc[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        // A null argument fails instanceof and so returns false.
        if (o instanceof StrcutedHouseDesc) {
            StrcutedHouseDesc desc = (StrcutedHouseDesc) o;
            return (desc.getDescription().equals(this.getDescription()) &&
                    desc.getMind().equals(this.getMind()) &&
                    desc.getService().equals(this.getService()));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Combines the three hashes as 31*(31*h(description)+h(mind))+h(service), with a null
        // field counting as 0, so objects equal by all three strings share a hash.
        int result = description != null ? description.hashCode() : 0;
        result = 31 * result + (mind != null ? mind.hashCode() : 0);
        result = 31 * result + (service != null ? service.hashCode() : 0);
        return result;
    }
}
