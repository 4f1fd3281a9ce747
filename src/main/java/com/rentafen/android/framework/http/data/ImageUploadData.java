/*
 * Carries an uploaded image's host, width, height, size, hash, format, exists value and EXIF text
 * on top of BaseImage, and lets it pass between Android components through Parcelable.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, each
 * after the BaseImage part.
 */
package com.rentafen.android.framework.http.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.rentafen.android.framework.module.photo.model.BaseImage;
import com.google.gson.annotations.SerializedName;

public class ImageUploadData extends BaseImage {

    @SerializedName("host")
    private int host;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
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
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first so that the writes line up with the Parcel constructor, which
        // calls super(in) before its own reads. A new field must be added at the same position in
        // both methods, or every later field reads a shifted value.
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

    /**
     * No-arg constructor for building instances directly or by JSON parsing; all ints start at 0
     * and all strings at null.
     */
    public ImageUploadData() {
    }

    protected ImageUploadData(Parcel in) {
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
     * Android uses CREATOR to rebuild instances from a Parcel; createFromParcel hands the work to
     * the protected constructor.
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

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }
}
