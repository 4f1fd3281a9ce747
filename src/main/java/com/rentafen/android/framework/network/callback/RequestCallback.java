package com.rentafen.android.framework.network.callback;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.utils.LogTool;

/**
 * 网络请求回调
 */
public abstract class RequestCallback<T extends BaseResult> {

    /**
     * 请求开始（订阅时）
     */
    public void onStart() {
    }

    /**
     * 请求成功
     */
    public void onSuccess(T result) {
    }

    /**
     * 请求失败
     */
    public void onError(ErrorInfo errorInfo) {
        LogTool.w("RequestCallback", "onError: " + errorInfo);
    }
}
