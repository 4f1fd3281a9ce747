package com.rentafen.profile.http.result;

import com.rentafen.profile.http.data.UploadImageData;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the image upload server: {"status": "ok", "image": {...}}. It is not an API result,
 * so it does not extend BaseResult.
 */
public class UploadImageResult {

    @SerializedName("status")
    private String status;
    @SerializedName("image")
    private UploadImageData image;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public UploadImageData getImage() {
        return image;
    }

    public void setImage(UploadImageData image) {
        this.image = image;
    }
}
