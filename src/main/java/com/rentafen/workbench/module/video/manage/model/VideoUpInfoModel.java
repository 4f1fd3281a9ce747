package com.rentafen.workbench.module.video.manage.model;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * /video/getVideoSign 返回的视频上传凭证（对象存储的 app、bucket、文件 id 和签名），
 * 上传开始后再记下本地文件路径和上传任务 id，随上传状态一起保存
 */
public class VideoUpInfoModel extends BaseData {

    @SerializedName("app_id")
    private String appId;

    @SerializedName("bucket")
    private String bucket;

    @SerializedName("file_id")
    private String fileId;

    @SerializedName("sign")
    private String sign;

    /**
     * 上传服务地址，为空时用上传 SDK 的默认地址
     */
    @SerializedName("api_host")
    private String apiHost;

    @SerializedName("file_path")
    private String filePath;

    @SerializedName("task_id")
    private String taskId;

    public String getAppId() {
        return appId;
    }

    public String getBucket() {
        return bucket;
    }

    public String getFileId() {
        return fileId;
    }

    public String getSign() {
        return sign;
    }

    public String getApiHost() {
        return apiHost;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
