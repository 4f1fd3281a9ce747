/*
 * Base RxJava observer that keeps the subscription's Disposable and converts any stream error into
 * an ErrorInfo through ExceptionEngine. It then hands that ErrorInfo to the subclass's onFailure,
 * and prints the stack trace afterwards.
 */
package com.rentafen.android.framework.http.retromodel;

import com.rentafen.android.framework.http.retrobase.ExceptionEngine;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.result.BaseResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 所有网络请求的订阅者，所有请求这里先处理，然后再给用户通知
 */
public abstract class BaseNetSubscriber<T extends BaseResult> implements Observer<T> {

    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        // Kept so cancel can stop this stream later.
        disposable = d;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        handleException(e);
        e.printStackTrace();
    }


    private void handleException(Throwable e) {
        ErrorInfo errorInfo = ExceptionEngine.toErrorInfo(e);

        onFailure(errorInfo);
    }

    /**
     * Only usable after onSubscribe has stored the disposable; disposing stops further delivery
     * from the stream.
     */
    public void cancel() {
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }


    public abstract void onFailure(ErrorInfo error);

}
