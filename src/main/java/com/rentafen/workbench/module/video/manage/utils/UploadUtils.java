package com.rentafen.workbench.module.video.manage.utils;

import android.content.Context;

import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.home.model.ScanParams;
import com.rentafen.workbench.module.video.manage.listener.VideoUpCallBackListener;
import com.rentafen.workbench.module.video.manage.model.BrokerFilePathInfo;
import com.rentafen.workbench.module.video.manage.model.VideoBindingResult;
import com.rentafen.workbench.module.video.manage.model.VideoUpInfoModel;
import com.dortefen.wos.WError;
import com.dortefen.wos.WUploadManager;

import java.io.File;
import java.util.Locale;

/**
 * 房源视频上传：按 /video/getVideoSign 的凭证把文件传到对象存储，成功后把视频地址关联到房源
 * （扫码进入时走扫码关联）。各阶段结果交给 VideoUpCallBackListener。
 */
public class UploadUtils {

    private static final String[] VIDEO_EXTENSIONS = {"mp4", "3gp", "mov", "avi", "mkv", "wmv", "flv",
            "rmvb", "rm", "m4v", "mpg", "mpeg", "ts", "webm"};

    private final String resourceId;
    private final String type;
    private VideoUpCallBackListener callBackListener;

    public UploadUtils(Context context, String resourceId, String type) {
        this.resourceId = resourceId;
        this.type = type;
    }

    public void setCallBackListener(VideoUpCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    /**
     * 开始上传，返回上传任务 id（文件或凭证无效时为 null），任务 id 同时记到 upInfoModel
     */
    public String startUpload(File file, final VideoUpInfoModel upInfoModel, final ScanParams scanParams) {
        BrokerFilePathInfo pathInfo = new BrokerFilePathInfo(file.getAbsolutePath(), upInfoModel.getFileId(),
                upInfoModel.getSign(), file.length());
        pathInfo.setAppId(upInfoModel.getAppId());
        pathInfo.setBucket(upInfoModel.getBucket());
        pathInfo.setApiHost(upInfoModel.getApiHost());
        String taskId = WUploadManager.getInstance().upload(pathInfo, new WUploadManager.OnUploadListener() {
            @Override
            public void onSuccess(String taskId, WUploadManager.WosUrl wosUrl) {
                if (callBackListener != null) {
                    callBackListener.onUploadSuccess(taskId, wosUrl);
                }
                bindVideo(taskId, wosUrl, upInfoModel, scanParams);
            }

            @Override
            public void onFailure(String taskId, WError error) {
                if (callBackListener != null) {
                    callBackListener.onUploadError(taskId, error);
                }
            }
        }, new WUploadManager.OnUploadProgressListener() {
            @Override
            public void onProgress(String taskId, long currentSize, long totalSize) {
                if (callBackListener != null) {
                    callBackListener.onUploadProgress(taskId, currentSize, totalSize);
                }
            }
        });
        upInfoModel.setTaskId(taskId);
        return taskId;
    }

    /**
     * 上传成功后把视频地址关联到房源
     */
    private void bindVideo(final String taskId, final WUploadManager.WosUrl wosUrl, VideoUpInfoModel upInfoModel,
                           ScanParams scanParams) {
        RequestCallback<VideoBindingResult> callback = new RequestCallback<VideoBindingResult>() {
            @Override
            public void onSuccess(VideoBindingResult result) {
                super.onSuccess(result);
                if (callBackListener == null) {
                    return;
                }
                if (result != null && result.isSuccess()) {
                    callBackListener.onUploadComplete(taskId, wosUrl);
                } else {
                    ErrorInfo errorInfo = new ErrorInfo();
                    if (result != null) {
                        errorInfo.setCode(String.valueOf(result.getCode()));
                        errorInfo.setErrorMsg(result.getMessage());
                    }
                    callBackListener.onRequestError(errorInfo);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                if (callBackListener != null) {
                    callBackListener.onRequestError(errorInfo);
                }
            }
        };
        if (scanParams != null) {
            WorkbenchApi.bindScanVideo(upInfoModel, wosUrl.getUrl(), scanParams, callback);
        } else {
            WorkbenchApi.bindVideo(upInfoModel, resourceId, type, wosUrl.getUrl(), callback);
        }
    }

    /**
     * 文件扩展名（小写，不含点），没有时为空串
     */
    public String getFileExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        int slash = fileName.lastIndexOf('/');
        if (dot < 0 || dot < slash) {
            return "";
        }
        return fileName.substring(dot + 1).toLowerCase(Locale.US);
    }

    /**
     * 按扩展名判断是否是视频文件（路径或 file: uri）
     */
    public boolean isVideoFile(String path) {
        String extension = getFileExtension(path);
        for (String videoExtension : VIDEO_EXTENSIONS) {
            if (videoExtension.equals(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 毫秒时长格式化为 mm:ss，一小时以上为 h:mm:ss
     */
    public String formatDuration(long duration) {
        long seconds = duration / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds / 60) % 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
