/*
 * Passes every emitted result straight to onSuccess with no null, success or token check; stream
 * errors still reach onFailure through BaseNetSubscriber.
 */
package com.rentafen.android.framework.http.retromodel;

import com.rentafen.android.framework.network.result.BaseResult;

/**
 * Description: 不需要处理AccessToken的订阅者
 */
public abstract class BaseTokenSubscriber<T extends BaseResult> extends BaseNetSubscriber<T> {

    @Override
    public void onNext(T t) {
        handleResult(t);
    }

    public void handleResult(T data) {
        onSuccess(data);
    }

    public abstract void onSuccess(T data);

}
