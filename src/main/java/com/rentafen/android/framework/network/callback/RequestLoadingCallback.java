package com.rentafen.android.framework.network.callback;

import android.app.Activity;
import android.content.Context;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.view.LoadingDialog;

/**
 * 请求期间显示 loading 对话框的回调：onStart 时显示，onSuccess/onError 时关闭
 */
public abstract class RequestLoadingCallback<T extends BaseResult> extends RequestCallback<T> {

    private Context context;

    /**
     * loading 对话框能否被返回键取消
     */
    private boolean cancelable;

    private LoadingDialog loadingDialog;

    public RequestLoadingCallback(Context context, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
    }

    @Override
    public void onStart() {
        super.onStart();
        showLoadingDialog();
    }

    @Override
    public void onSuccess(T result) {
        super.onSuccess(result);
        dismissLoading();
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        super.onError(errorInfo);
        dismissLoading();
    }

    /**
     * Private, so that inside an anonymous subclass a call to showLoading(...) still reaches the
     * enclosing screen's own method.
     */
    private void showLoadingDialog() {
        // 对话框只能挂在未结束的 Activity 上
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog == null) {
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
