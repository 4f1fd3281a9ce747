package com.rentafen.android.framework.module.photo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * An image with the code of its type (e.g. 8738 for a picture taken for a note). The type is
 * parceled after the BaseImage fields.
 */
@SuppressWarnings("serial")
public class TypeImage extends BaseImage implements Parcelable, Serializable {

    private int type;

    public TypeImage() {
    }

    /**
     * Reads the BaseImage fields first, then the type, as writeToParcel writes them.
     */
    protected TypeImage(Parcel in) {
        super(in);
        this.type = in.readInt();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.type);
    }

    public static final Creator<TypeImage> CREATOR = new Creator<TypeImage>() {
        @Override
        public TypeImage createFromParcel(Parcel in) {
            return new TypeImage(in);
        }

        @Override
        public TypeImage[] newArray(int size) {
            return new TypeImage[size];
        }
    };
}
