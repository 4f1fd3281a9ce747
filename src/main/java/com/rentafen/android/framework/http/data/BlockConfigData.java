/*
 * Config item parsed from JSON as a name and an integer value, plus an isSelected flag that is not
 * annotated. It can be sent through a Parcel and is compared by name and value.
 */
package com.rentafen.android.framework.http.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * 配置项的data
 */
public class BlockConfigData extends BaseData implements Parcelable {
    @SerializedName("name")
    private String name;
    @SerializedName("value")
    private int value;
    /**
     * Without SerializedName, Gson fills it only from a JSON key spelled isSelected; it is left
     * out of the parcel and of equals.
     */
    private boolean isSelected;

    public BlockConfigData() {
    }

    /**
     * Reads in the order writeToParcel writes, name then value; isSelected is not read, so an
     * unparcelled copy starts unselected.
     */
    protected BlockConfigData(Parcel in) {
        name = in.readString();
        value = in.readInt();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public static final Creator<BlockConfigData> CREATOR = new Creator<BlockConfigData>() {
        @Override
        public BlockConfigData createFromParcel(Parcel in) {
            return new BlockConfigData(in);
        }

        @Override
        public BlockConfigData[] newArray(int size) {
            return new BlockConfigData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(value);
    }

    /**
     * Equality uses only name and value, so two items that differ only in selection are equal;
     * hashCode uses the same two fields to stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BlockConfigData that = (BlockConfigData) o;

        if (value != that.value) return false;
        return name.equals(that.name);
    }

    @Override
    public int hashCode() {
        // Example: name "a" has hash 97, and with value 2 the result is 31*97+2 = 3009.
        int result = name.hashCode();
        result = 31 * result + value;
        return result;
    }
}
