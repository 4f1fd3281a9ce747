package com.rentafen.android.framework.network.callback;

import com.rentafen.android.framework.network.result.BaseResult;

/**
 * 只关心结果与是否出错的请求回调
 */
public interface ResponseCallback {

    /**
     * 收到服务器结果（业务上成功与否由调用方判断）
     */
    void onResponse(BaseResult response);

    /**
     * 请求出错（网络或解析失败）
     */
    void onErrorResponse();
}
