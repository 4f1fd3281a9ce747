/*
 * Holds one uploaded house image: Gson fills it from JSON through the @SerializedName keys, and it
 * is passed between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * copy the same nine fields by hand in one fixed order. getThumb is the only accessor with logic:
 * it substitutes the source image when no thumbnail text is present.
 */
package com.rentafen.android.gatherer.http.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class HouseImageUploaded extends BaseData implements Parcelable {

    @SerializedName("category")
    private int category;
    @SerializedName("thumb")
    private String thumb;
    @SerializedName("src")
    private String src;
    @SerializedName("hash")
    private String hash;
    @SerializedName("is_cover")
    private int is_cover;
    @SerializedName("host")
    private int host;

    /* 图片信息 */
    @SerializedName("exif")
    private String exif;
    /**
     * Starts at 0, the same as the int default, so an image whose JSON omits height or width
     * reports 0 rather than a real size.
     */
    @SerializedName("height")
    private int height = 0;
    @SerializedName("width")
    private int width = 0;


    public HouseImageUploaded() {

    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * Returns thumb only if it has non-blank text; for null, "" or "   " (trim leaves length 0) it
     * falls back to getSrc(), which may itself be null.
     */
    public String getThumb() {
        // 拿不到缩略图的话，使用原图作为缩略图
        return thumb != null && thumb.trim().length() > 0 ? thumb : getSrc();
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public int getIs_cover() {
        return is_cover;
    }

    public void setIs_cover(int is_cover) {
        this.is_cover = is_cover;
    }

    public int getHost() {
        return host;
    }

    public void setHost(int host) {
        this.host = host;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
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
        // Writes the raw thumb field, not getThumb(), so a blank thumbnail stays blank after a
        // round trip and getThumb applies the fallback again when it is read.
        dest.writeInt(this.category);
        dest.writeString(this.thumb);
        dest.writeString(this.src);
        dest.writeString(this.hash);
        dest.writeInt(this.is_cover);
        dest.writeInt(this.host);
        dest.writeInt(this.height);
        dest.writeInt(this.width);
        dest.writeString(this.exif);
    }

    /**
     * Reads in exactly the order writeToParcel writes: an int, three strings, four ints, then one
     * string. Adding, removing or reordering a field on only one side shifts every later value.
     */
    protected HouseImageUploaded(Parcel in) {
        this.category = in.readInt();
        this.thumb = in.readString();
        this.src = in.readString();
        this.hash = in.readString();
        this.is_cover = in.readInt();
        this.host = in.readInt();
        this.height = in.readInt();
        this.width = in.readInt();
        this.exif = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances from a Parcel and to
     * allocate typed arrays.
     */
    public static final Creator<HouseImageUploaded> CREATOR = new Creator<HouseImageUploaded>() {
        @Override
        public HouseImageUploaded createFromParcel(Parcel source) {
            return new HouseImageUploaded(source);
        }

        @Override
        public HouseImageUploaded[] newArray(int size) {
            return new HouseImageUploaded[size];
        }
    };
}
