/*
 * Image record for a listing, mapped from JSON through Gson SerializedName keys and also
 * Parcelable for passing between Android components. Besides the image URLs and size it carries
 * cover, host, EXIF and title data plus video and panorama flags and URLs, the flags kept as raw
 * strings. The Parcel constructor and writeToParcel handle the same 14 fields in the same order,
 * and getThumb falls back to the full image when no thumbnail is set.
 */
package com.rentafen.android.framework.video.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class HouseImage extends BaseData implements Parcelable {

    /**
     * Each SerializedName gives the JSON key Gson reads into the field, so renaming a Java field
     * does not change the wire format.
     */
    @SerializedName("category")
    private int category;

    @SerializedName("thumb")
    private String thumb;

    @SerializedName("src")
    private String src;

    @SerializedName("hash")
    private String hash;

    /**
     * Kept as the raw int from JSON; the getter and setter keep the underscore name.
     */
    @SerializedName("is_cover")
    private int is_cover;

    @SerializedName("host")
    private int host;

    /**
     * 图片高度
     */
    @SerializedName("height")
    private int height = 0;

    /**
     * 图片宽度
     */
    @SerializedName("width")
    private int width = 0;

    /**
     * EXIF data is stored as one opaque string and never parsed here.
     */
    @SerializedName("exif")
    private String exif;

    @SerializedName("title")
    private String title;

    @SerializedName("video_url")
    private String videoUrl;

    /**
     * 是否有视频
     */
    @SerializedName("has_video")
    private String hasVideo;

    /**
     * 是否有全景
     */
    @SerializedName("has_panorama")
    private String hasPanorama;

    /**
     * 全景的地址
     */
    @SerializedName("panorama_url")
    private String panoramaUrl;

    /**
     * No-arg constructor for callers and for JSON mapping; height and width start at 0, so a ratio
     * computed from them needs a zero check.
     */
    public HouseImage() {
    }


    /**
     * Field order here mirrors writeToParcel line for line; a new field has to be added at the
     * same position in both, or all later values shift.
     */
    protected HouseImage(Parcel in) {
        this.category = in.readInt();
        this.thumb = in.readString();
        this.src = in.readString();
        this.hash = in.readString();
        this.is_cover = in.readInt();
        this.host = in.readInt();
        this.height = in.readInt();
        this.width = in.readInt();
        this.exif = in.readString();
        this.title = in.readString();
        this.videoUrl = in.readString();
        this.hasVideo = in.readString();
        this.hasPanorama = in.readString();
        this.panoramaUrl = in.readString();
    }

    public String getHasPanorama() {
        return hasPanorama;
    }

    public void setHasPanorama(String hasPanorama) {
        this.hasPanorama = hasPanorama;
    }

    public String getPanoramaUrl() {
        return panoramaUrl;
    }

    public void setPanoramaUrl(String panoramaUrl) {
        this.panoramaUrl = panoramaUrl;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getThumb() {
        // A null, empty or whitespace-only thumb returns src instead; for example thumb "  " trims
        // to length 0, so the full image URL is returned, and it may itself be null.
        if (thumb == null || thumb.trim().length() <= 0) {
            return getSrc();
        }
        return thumb;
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

    public String getHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(String hasVideo) {
        this.hasVideo = hasVideo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order defines the Parcel layout that the Parcel constructor reads back.
        parcel.writeInt(this.category);
        parcel.writeString(this.thumb);
        parcel.writeString(this.src);
        parcel.writeString(this.hash);
        parcel.writeInt(this.is_cover);
        parcel.writeInt(this.host);
        parcel.writeInt(this.height);
        parcel.writeInt(this.width);
        parcel.writeString(this.exif);
        parcel.writeString(this.title);
        parcel.writeString(this.videoUrl);
        parcel.writeString(this.hasVideo);

        // The two panorama fields come last, matching the final two reads in the Parcel
        // constructor.
        parcel.writeString(this.hasPanorama);
        parcel.writeString(this.panoramaUrl);
    }

    /**
     * Android uses this CREATOR to rebuild HouseImage objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<HouseImage> CREATOR = new Creator<HouseImage>() {

        @Override
        public HouseImage createFromParcel(Parcel source) {
            return new HouseImage(source);
        }

        @Override
        public HouseImage[] newArray(int size) {
            return new HouseImage[size];
        }
    };
}
