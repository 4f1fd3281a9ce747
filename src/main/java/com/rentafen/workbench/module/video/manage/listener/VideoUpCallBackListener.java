/*
 * Upload callbacks keyed by a string id: error, success and completion with a WosUrl, and progress
 * as current of total. Request failures arrive separately and carry no id.
 */
package com.rentafen.workbench.module.video.manage.listener;

import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.dortefen.wos.WError;
import com.dortefen.wos.WUploadManager;

public interface VideoUpCallBackListener {

    void onUploadError(String id, WError wError);

    void onUploadSuccess(String id, WUploadManager.WosUrl wosUrl);

    void onUploadComplete(String id, WUploadManager.WosUrl wosUrl);

    void onRequestError(ErrorInfo errorInfo);

    void onUploadProgress(String id, long current, long total);
}
