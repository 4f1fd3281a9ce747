/*
 * Holds four display strings for a house entry and moves them between Android components through a
 * Parcel. writeToParcel and the Parcel constructor use the same order: title, subtitle, area,
 * price. CREATOR rebuilds instances through that constructor. equals and hashCode both cover all
 * four fields, so two copies with the same text compare equal and hash alike.
 */
package com.rentafen.android.gatherer.view.customitemview.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StrcutedHouseDesc implements Parcelable {
    private String title = "";
    private String subtitle = "";
    private String area = "";
    private String price = "";

    /**
     * Reads the strings in exactly the order writeToParcel writes them; reordering either side
     * would shift values into the wrong fields.
     */
    protected StrcutedHouseDesc(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        area = in.readString();
        price = in.readString();
    }

    public StrcutedHouseDesc() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }


    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }


    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(area);
        dest.writeString(price);
    }

    @SuppressWarnings("unused")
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
        if (o instanceof StrcutedHouseDesc) {
            StrcutedHouseDesc obj = (StrcutedHouseDesc) o;
            // Compares the four fields by text, so a parceled copy equals its source; an object of
            // any other type is unequal.
            return obj.getTitle().equals(getTitle()) &&
                   obj.getSubtitle().equals(getSubtitle())&&
                    obj.getPrice().equals(getPrice())&&
                    obj.getArea().equals(getArea());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the order title, subtitle, price, area with the factor 31, counting
        // a null as 0; with all four fields empty, each string hash is 0, so the result is 0.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + (area != null ? area.hashCode() : 0);
        return result;
    }
}
