/*
 * Base HTTP callback for detail screens. Each response first goes through the parent HttpCallback
 * handling, and only a result whose isSuccess() is true is then passed to the subclass's
 * bindDetailsData. Errors get only the parent's handling.
 */
package com.rentafen.android.gatherer.module.base.details.callback;

import android.content.Context;

import com.rentafen.android.framework.network.callback.NetworkError;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.callback.HttpCallback;

public abstract class BaseDetailsCallback<T extends BaseResult> extends HttpCallback<T> {

    public BaseDetailsCallback(Context context, boolean showProgress) {
        super(context, showProgress);
    }

    @Override
    public void onResponse(T result) {
        super.onResponse(result);
        if (result.isSuccess()) {
            bindDetailsData(result);
        }
    }

    @Override
    public void onErrorResponse(NetworkError networkError) {
        super.onErrorResponse(networkError);
    }

    public abstract void bindDetailsData(T data);
}
