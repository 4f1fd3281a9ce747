package com.rentafen.profile.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * The image as stored by the upload server ("image" of its answer). host, id and hash together
 * name the image; they are sent on unchanged when the image becomes the avatar.
 */
public class UploadImageData extends BaseData {

    @SerializedName("host")
    private int host;
    @SerializedName("id")
    private String id;
    @SerializedName("hash")
    private String hash;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;

    public int getHost() {
        return host;
    }

    public void setHost(int host) {
        this.host = host;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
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
}
