package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.ImageUploadData;
import com.google.gson.annotations.SerializedName;

/**
 * 图片服务器上传接口的返回（不是 API 的统一返回格式）：status 为 "ok" 时 image 是上传好的图片。
 */
public class ImageUploadResult {
    @SerializedName("status")
    private String status;
    @SerializedName("image")
    private ImageUploadData image;

    public String getStatus() {
        return status;
    }

    public ImageUploadData getImage() {
        return image;
    }
}
