/*
 * Extends TypeImage with the state an image carries while it is picked, edited and uploaded:
 * selection and cover flags, upload status, progress and a cancel flag, size and classification
 * numbers, a hash, EXIF text, a thumbnail and a free tag object. It travels as a Parcelable. The
 * superclass's values come first, then this class's fields in a fixed order, so the Parcel
 * constructor and writeToParcel have to stay in step field by field.
 */
package com.rentafen.android.framework.module.photo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("serial")
public class EditableImage extends TypeImage implements Parcelable,Serializable{

	private boolean isSelected=false;
	private boolean cancelUpload=false;
    private boolean isCover=false;
    private int uploadStatus;
    private float uploadPercent=0;
    /**
     * Holds any caller object. It is never written to the Parcel, so an instance rebuilt from a
     * Parcel has a null tag.
     */
    private Object tag;
    private int width;
    private int height;
    private int host;
    private int category;
    private String hash;
    private boolean isRepeat=false;
    /**
     * Gson reads and writes this field under the JSON key exif. It starts as an empty string, not
     * null, until something sets it.
     */
    @SerializedName("exif")
    private String exif="";
    private String thumb;


    public EditableImage() {
    }
    
	/**
	 * Reached through CREATOR. super(in) must run first because the superclass's values sit at the
	 * front of the Parcel. Booleans come back from single bytes, and any nonzero byte counts as
	 * true, which matches the 1 or 0 that writeToParcel writes.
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
        this.thumb = in.readString();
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

	public void setCover(boolean isCover) {
		this.isCover = isCover;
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

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public boolean isRepeat() {
        return isRepeat;
    }

    public void setRepeat(boolean isRepeat) {
        this.isRepeat = isRepeat;
    }

    public String getExif() {
        return exif;
    }

    public void setExif(String exif) {
        this.exif = exif;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /**
     * Writes the superclass part first, then each field in the order the Parcel constructor reads
     * it. Reordering either side shifts every later value, so swapping the width and height writes
     * would give back an image with the two sizes swapped.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(isSelected ? (byte) 1 : (byte) 0);
        dest.writeByte(cancelUpload ? (byte) 1 : (byte) 0);
        dest.writeByte(isCover ? (byte) 1 : (byte) 0);
        dest.writeInt(this.uploadStatus);
        dest.writeFloat(this.uploadPercent);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.host);
        dest.writeInt(this.category);
        dest.writeString(this.hash);
        dest.writeByte(isRepeat ? (byte) 1 : (byte) 0);
        dest.writeString(this.exif);
        dest.writeString(this.thumb);
    }

    /**
     * Lets Android create EditableImage objects and typed arrays from a Parcel through the
     * protected Parcel constructor.
     */
    public static final Creator<EditableImage> CREATOR = new Creator<EditableImage>() {
        @Override
        public EditableImage createFromParcel(Parcel in) {
            return new EditableImage(in);
        }

        @Override
        public EditableImage[] newArray(int size) {
            return new EditableImage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
