package com.rentafen.workbench.module.video.manage.model;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * /video/list：房源已上传的视频
 */
public class VideoListResult extends BaseResult {

    @SerializedName("data")
    private VideoListData data;

    public VideoListData getData() {
        return data;
    }

    public void setData(VideoListData data) {
        this.data = data;
    }

    public static class VideoListData extends BaseData {

        @SerializedName("list")
        private List<VideoModel> list;

        public List<VideoModel> getList() {
            return list;
        }

        public void setList(List<VideoModel> list) {
            this.list = list;
        }
    }
}
