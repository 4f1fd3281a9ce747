package com.rentafen.video.upload.model;

/**
 * des  隐藏社区上传UI事件
 */

public class HideUploadUIEvent {
}
