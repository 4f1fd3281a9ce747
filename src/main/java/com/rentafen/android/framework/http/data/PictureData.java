package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class PictureData extends BaseData {
    @SerializedName("src")
    private String src;
    @SerializedName("thumb")
    private String thumb;

    public String getSrc() {
        return src;
    }

    public String getThumb() {
        return thumb;
    }
}
