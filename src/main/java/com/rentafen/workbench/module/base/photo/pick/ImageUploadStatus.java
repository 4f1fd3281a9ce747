/*
 * Integer codes for an image's upload state, matched against getUploadStatus() to choose how an
 * upload cell is drawn.
 */
package com.rentafen.workbench.module.base.photo.pick;

/**
 * 图片上传状态常量
 * 256: 等待上传
 * 257: 上传中
 * 258: 上传成功
 * 259: 上传失败
 */
public class ImageUploadStatus {
    public static final int UPLOAD_NEW = 0x0100;
    public static final int UPLOADING = 0x0101;
    public static final int UPLOAD_SUCCESS = 0x0102;
    public static final int UPLOAD_ERROR = 0x0103;

}
