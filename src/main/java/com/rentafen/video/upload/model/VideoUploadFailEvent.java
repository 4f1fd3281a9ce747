package com.rentafen.video.upload.model;

/**
 * des  小区视频上传失败事件（RxBus）
 */
public class VideoUploadFailEvent {
}
