/*
 * Extends BaseImage with the metadata of an image after upload; Gson fills it from @SerializedName
 * keys, and it is passed between Android components as a Parcelable. Parceling is layered:
 * BaseImage writes and reads its own part first, then this class appends eight fields of its own
 * in a fixed order. CREATOR builds this subclass, so unparceled items keep the extra fields.
 */
package com.rentafen.android.gatherer.http.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.rentafen.android.gatherer.module.base.photo.pick.BaseImage;
import com.google.gson.annotations.SerializedName;

public class ImageUploadData extends BaseImage {

    @SerializedName("host")
    private int host;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
    /**
     * Stored as an int, so it holds values only up to 2147483647.
     */
    @SerializedName("size")
    private int size;
    @SerializedName("hash")
    private String hash;
    @SerializedName("format")
    private String format;
    @SerializedName("exists")
    private int exists;
    @SerializedName("exif")
    private String exif;

    public int getHost() {
        return host;
    }

    public void setHost(int host) {
        this.host = host;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getExists() {
        return exists;
    }

    public void setExists(int exists) {
        this.exists = exists;
    }

    public String getExif() {
        return exif;
    }

    public void setExif(String exif) {
        this.exif = exif;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass part must be written first because the Parcel constructor calls super(in)
        // before reading these fields. Both sides must also list the eight fields in the same
        // order: four ints, two strings, an int, then a string.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.host);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.size);
        dest.writeString(this.hash);
        dest.writeString(this.format);
        dest.writeInt(this.exists);
        dest.writeString(this.exif);
    }

    public ImageUploadData() {
    }

    protected ImageUploadData(Parcel in) {
        // Consumes the BaseImage part of the parcel, so the read position is at host when the
        // reads below start.
        super(in);
        this.host = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        this.size = in.readInt();
        this.hash = in.readString();
        this.format = in.readString();
        this.exists = in.readInt();
        this.exif = in.readString();
    }

    /**
     * Android looks up this public static field by name to unmarshal the type; it returns
     * ImageUploadData, not BaseImage.
     */
    public static final Parcelable.Creator<ImageUploadData> CREATOR = new Parcelable.Creator<ImageUploadData>() {
        @Override
        public ImageUploadData createFromParcel(Parcel source) {
            return new ImageUploadData(source);
        }

        @Override
        public ImageUploadData[] newArray(int size) {
            return new ImageUploadData[size];
        }
    };
}
