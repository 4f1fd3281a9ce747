package com.rentafen.workbench.module.attendance.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * 情况说明详情
 */
public class NoteDetailsData extends BaseData {
    @SerializedName("content")
    private String content;
    @SerializedName("image_url")
    private String imageUrl;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
