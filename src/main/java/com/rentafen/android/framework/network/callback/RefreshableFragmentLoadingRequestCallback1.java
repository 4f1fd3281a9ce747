package com.rentafen.android.framework.network.callback;

import android.content.Context;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;

/**
 * 带 loading 对话框的列表页请求回调：结果返回后通知列表页结束加载。
 * fragment 已脱离 Activity 时不再触碰其界面。
 */
public abstract class RefreshableFragmentLoadingRequestCallback1<T extends BaseResult> extends RequestLoadingCallback<T> {

    private BaseNetworkRefreshableFragment fragment;

    public RefreshableFragmentLoadingRequestCallback1(Context context, boolean cancelable, BaseNetworkRefreshableFragment fragment) {
        super(context, cancelable);
        this.fragment = fragment;
    }

    protected boolean isFragmentAttached() {
        return fragment != null && fragment.getActivity() != null;
    }

    @Override
    public void onSuccess(T result) {
        super.onSuccess(result);
        if (isFragmentAttached())
            fragment.onLoadSuccess();
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        super.onError(errorInfo);
        if (isFragmentAttached())
            fragment.onLoadFailed();
    }
}
