package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * 登记房源时提交的一张图片，由 fastjson 按 getter 写成 JSON。
 */
public class SecondHouseRegisterPicBean extends BaseData {
    @SerializedName("hash")
    private String hash;
    @SerializedName("host")
    private int host;
    @SerializedName("is_cover")
    private int is_cover;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
    @SerializedName("exif")
    private String exif;

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public int getHost() {
        return host;
    }

    public void setHost(int host) {
        this.host = host;
    }

    public int getIs_cover() {
        return is_cover;
    }

    public void setIs_cover(int is_cover) {
        this.is_cover = is_cover;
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

    public String getExif() {
        return exif;
    }

    public void setExif(String exif) {
        this.exif = exif;
    }
}
