package com.rentafen.workbench.module.base.photo.pick;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One image of the phone's media store, as the picker lists it. The size is in KB. Two images
 * are equal when they point at the same file (data), so a selection list coming back from the
 * preview screen can be matched against the loaded list.
 */
public class LocalImage implements Parcelable {

    private int id;

    private String bucketId;

    private String bucketName;

    private String displayName;

    /** Absolute path of the image file. */
    private String data;

    private int width;

    private int height;

    /** Size in KB. */
    private long size;

    private boolean selected;

    /** Too small or too large to be uploaded; shown greyed and cannot be picked. */
    private boolean disabled;

    public LocalImage() {
    }

    protected LocalImage(Parcel in) {
        id = in.readInt();
        bucketId = in.readString();
        bucketName = in.readString();
        displayName = in.readString();
        data = in.readString();
        width = in.readInt();
        height = in.readInt();
        size = in.readLong();
        selected = in.readByte() != 0;
        disabled = in.readByte() != 0;
    }

    public static final Creator<LocalImage> CREATOR = new Creator<LocalImage>() {
        @Override
        public LocalImage createFromParcel(Parcel in) {
            return new LocalImage(in);
        }

        @Override
        public LocalImage[] newArray(int size) {
            return new LocalImage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(bucketId);
        dest.writeString(bucketName);
        dest.writeString(displayName);
        dest.writeString(data);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(size);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (disabled ? 1 : 0));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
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

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LocalImage)) {
            return false;
        }
        return TextUtils.equals(data, ((LocalImage) o).data);
    }

    @Override
    public int hashCode() {
        return data == null ? 0 : data.hashCode();
    }
}
