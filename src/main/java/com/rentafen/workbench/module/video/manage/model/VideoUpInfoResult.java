/*
 * Gson result whose JSON "data" object becomes a VideoUpInfoModel, on top of what BaseResult
 * holds.
 */
package com.rentafen.workbench.module.video.manage.model;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class VideoUpInfoResult extends BaseResult{
    @SerializedName("data")
    private VideoUpInfoModel data;

    public VideoUpInfoModel getData() {
        return data;
    }

    public void setData(VideoUpInfoModel data) {
        this.data = data;
    }
}
