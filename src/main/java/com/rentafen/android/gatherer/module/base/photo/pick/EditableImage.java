/*
 * Holds the state of one picked image while it is edited and uploaded, adding upload progress,
 * selection, cover, size, hash, repeat and EXIF fields to what TypeImage carries. Instances can
 * move between Android components as a Parcelable: the Parcel constructor reads every field in
 * exactly the order writeToParcel writes them, after the superclass part. The tag field is not
 * parcelled, so a copy rebuilt through CREATOR has a null tag.
 */
package com.rentafen.android.gatherer.module.base.photo.pick;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EditableImage extends TypeImage implements Parcelable, Serializable {

    private boolean isSelected = false;
    /**
     * 上传的状态
     */
    private int uploadStatus;

    /**
     * 上传的百分比
     */
    private float uploadPercent = 0f;

    /**
     * 暂存的任意对象
     */
    private Object tag;

    /**
     * 是否取消上传
     */
    private boolean cancelUpload = false;

    private boolean isCover = false;

    private int width;
    private int height;
    private int host;
    private int category;
    private String hash;
    private boolean isRepeat = false;

    /**
     * Gson maps this field to the JSON key exif. It starts as an empty string rather than null, so
     * a new instance returns an empty string from getExif until setExif is called.
     */
    @SerializedName("exif")
    private String exif = "";

    public boolean isRepeat() {
        return isRepeat;
    }

    public void setRepeat(boolean repeat) {
        isRepeat = repeat;
    }

    public int getCategory() {

        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }


    public EditableImage() {

    }

    /**
     * Must read in the same sequence that writeToParcel writes: superclass fields first, then the
     * flags as single bytes, where any non-zero byte means true, then the ints, the float and the
     * strings. Changing the order, or adding a field on one side only, shifts every later read.
     */
    protected EditableImage(Parcel in) {
        super(in);
        this.isSelected = in.readByte() != 0;
        this.cancelUpload = in.readByte() != 0;
        this.isCover = in.readByte() != 0;
        this.uploadStatus = in.readInt();
        this.uploadPercent = in.readFloat();
        this.width = in.readInt();
        this.height = in.readInt();
        this.host = in.readInt();
        this.category = in.readInt();
        this.hash = in.readString();
        this.isRepeat = in.readByte() != 0;
        this.exif = in.readString();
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

    public int getHost() {
        return host;
    }

    public void setHost(int host) {
        this.host = host;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public float getUploadPercent() {
        return uploadPercent;
    }

    public void setUploadPercent(float uploadPercent) {
        this.uploadPercent = uploadPercent;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isCancelUpload() {
        return cancelUpload;
    }

    public void setCancelUpload(boolean cancelUpload) {
        this.cancelUpload = cancelUpload;
    }

    public boolean isCover() {
        return isCover;
    }

    public void setCover(boolean cover) {
        isCover = cover;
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
        // Superclass data goes first so that super(in) in the Parcel constructor consumes it
        // before these fields. Each boolean becomes one byte, 1 for true and 0 for false, and tag
        // is not written.
        super.writeToParcel(dest, flags);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.cancelUpload ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCover ? (byte) 1 : (byte) 0);
        dest.writeInt(this.uploadStatus);
        dest.writeFloat(this.uploadPercent);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.host);
        dest.writeInt(this.category);
        dest.writeString(this.hash);
        dest.writeByte(this.isRepeat ? (byte) 1 : (byte) 0);
        dest.writeString(this.exif);
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel; createFromParcel delegates
     * to the protected Parcel constructor.
     */
    public static final Creator<EditableImage> CREATOR = new Creator<EditableImage>() {
        @Override
        public EditableImage createFromParcel(Parcel source) {
            return new EditableImage(source);
        }

        @Override
        public EditableImage[] newArray(int size) {
            return new EditableImage[size];
        }
    };
}
