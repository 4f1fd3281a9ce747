package com.rentafen.workbench.module.video.manage.model;

import android.graphics.Bitmap;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * 视频管理列表的一行：服务器返回的已上传视频，或本地正在上传的视频（isUploadState 为 true）
 */
public class VideoModel extends BaseData {

    @SerializedName("video_id")
    private String videoId;

    @SerializedName("title")
    private String title;

    @SerializedName("cover_url")
    private String coverUrl;

    @SerializedName("video_url")
    private String videoUrl;

    /**
     * 视频时长，如 "01:30"
     */
    @SerializedName("video_time")
    private String videoTime;

    /**
     * 视频状态文字（上传中的视频为速度、"已暂停"或出错提示）
     */
    @SerializedName("video_state")
    private String videoState;

    /**
     * "1" 可删除，其它值为处理中不可删除
     */
    @SerializedName("delete_able")
    private String deleteAble;

    /**
     * 本地封面图（没有 coverUrl 时使用），不保存
     */
    private transient Bitmap bitmap;

    /**
     * 是否是本地正在上传的视频
     */
    private boolean upload;

    /**
     * 上传状态：0 上传中，1 已暂停，2 出错
     */
    private int uploadState;

    /**
     * 上传进度 0-100
     */
    private int progress;

    private boolean edit;

    private boolean checked;

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public String getVideoState() {
        return videoState;
    }

    public void setVideoState(String videoState) {
        this.videoState = videoState;
    }

    public String getDeleteAble() {
        return deleteAble;
    }

    public void setDeleteAble(String deleteAble) {
        this.deleteAble = deleteAble;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isUploadState() {
        return upload;
    }

    public void setUploadState(boolean upload) {
        this.upload = upload;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
