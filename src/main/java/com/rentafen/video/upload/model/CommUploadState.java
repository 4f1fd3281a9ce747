package com.rentafen.video.upload.model;

/**
 * des 上传状态
 */

public class CommUploadState {
    /**
     * These values are stored as integers in the STATE column, so renumbering one changes the
     * meaning of rows already saved.
     */
    public static final int FLAG = 0;
    public static final int WAIT = -1;//等待上传
    public static final int FAILD = 1;//上传失败
    public static final int PAUSED = 2;//暂停
    public static final int UPLOADING = 3;//正在上传
    public static final int FINISHED = 4;//上传成功
}
