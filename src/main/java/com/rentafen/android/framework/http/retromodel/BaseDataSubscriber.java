/*
 * Checks each parsed server result before the caller sees it. A null or failed result becomes an
 * error, a frozen-account result goes to the shared handler, and the rest is delivered to
 * onSuccess. When a result reports an invalid access token, the class does one of two things: it
 * refreshes the token with the stored refresh token, or, if the stored token has already changed,
 * it replays the observable saved by setObservable. Subclasses supply onSuccess and notifyFailure,
 * and every error path ends in notifyFailure, including stream errors converted by
 * BaseNetSubscriber.
 */
package com.rentafen.android.framework.http.retromodel;

import android.text.TextUtils;

import com.rentafen.android.framework.base.PreferenceHelper;
import com.rentafen.android.framework.http.retrobase.AppApiService;
import com.rentafen.android.framework.http.retrobase.RetrofitFactory;
import com.rentafen.android.framework.http.retrobase.ServerException;
import com.rentafen.android.framework.model.RefreshTokenData;
import com.rentafen.android.framework.model.RefreshTokenResult;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.utils.DevUtil;
import com.rentafen.android.framework.utils.LogTool;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 数据层观察者 在本Observer中 判断 数据是否有效 AccessToken
 */
public abstract class BaseDataSubscriber<T extends BaseResult> extends BaseNetSubscriber<T> {
    /**
     * Token read at construction and compared later to tell whether the stored token has changed
     * since this subscriber was created.
     */
    private String savedAccessToken;
    /**
     * Must hold the observable of this same request before a token-invalid result arrives, because
     * both branches of the token check replay it.
     */
    private Observable observable;
    /**
     * Static, so one handler set anywhere serves every subscriber; while it is null, a
     * frozen-account result falls through to the success check below.
     */
    public static ErrorHandler errorHandler;

    protected BaseDataSubscriber() {
        savedAccessToken = PreferenceHelper.getAccessToken();
    }

    public Observable getObservable() {
        return observable;
    }

    public void setObservable(Observable observable) {
        this.observable = observable;
    }

    @Override
    public void onNext(T t) {
        handleResult(t);
    }

    public void handleResult(T data) {
        if (data == null) {
            handleError("-666666", "服务器错误");
        } else if (data.isAccessTokenInvalidate()) {
            //accessToken失效，刷新accessToken值，通过refreshToken重新访问接口
            String  currentAccessToken = PreferenceHelper.getAccessToken();
            // Equal tokens mean nothing has changed the stored token since construction, so this
            // subscriber refreshes it. Example: built with token A, if another request has since
            // stored B, the values differ and the request is only replayed.
            if(TextUtils.equals(savedAccessToken, currentAccessToken)){
                // Construct the body of the request by using the Map
                AppApiService appApiService = RetrofitFactory.createDefault(AppApiService.class);
                Map<String, Object> map = new HashMap<>();
                map.put("refresh_token", PreferenceHelper.getRefreshToken());

                Observable refreshObservable = appApiService.authorized(map);
                // The refresh result goes through BaseTokenSubscriber, which hands it straight to
                // onSuccess with no token check of its own.
                RetrofitFactory.subscribe(refreshObservable, new BaseTokenSubscriber<RefreshTokenResult>() {
                    @Override
                    public void onSuccess(RefreshTokenResult refreshTokenResult) {
                        handleRefreshResult(refreshTokenResult);
                    }


                    public void handleRefreshResult(RefreshTokenResult refreshTokenResult) {
                        RefreshTokenData info = refreshTokenResult.getData();
                        LogTool.d("dev", "--++++++----++-->access token refreshed");
                        // Saves the refresh time in epoch milliseconds, the new access token and
                        // its expire value, and only then replays the original request.
                        PreferenceHelper.putLong("startTime", System.currentTimeMillis());
                        PreferenceHelper.setAccessToken(info.getAcces_token());
                        PreferenceHelper.putString("expire", info.getExpire());
                        resubscribe();
                    }

                    @Override
                    public void onFailure(ErrorInfo error) {
                        // A failed refresh is reported through this outer subscriber's
                        // notifyFailure, so the caller gets the error for the original request.
                        notifyFailure(error);
                    }
                });
            } else {
                resubscribe();
            }

        } else if (data.isAccountFrozen() && errorHandler != null) {
            // A frozen account is sent only to the handler; neither onSuccess nor notifyFailure is
            // called for this result.
            errorHandler.onAccountFrozen();
        } else {
            // Reached for results that are neither token-invalid nor frozen with a handler set; a
            // failed one is reported with its own code and message.
            if (!data.isSuccess()) {
                handleError(String.valueOf(data.getCode()), data.getMessage());
            } else {
                onSuccess(data);
            }
        }
    }

    /**
     * Replays the saved observable. A null, failed or still-invalid-token result is reported as an
     * error rather than refreshing again, so a retry can never trigger another refresh.
     */
    private void resubscribe() {
        RetrofitFactory.subscribe(getObservable(), new BaseNetSubscriber<T>() {
            @Override
            public void onNext(T t) {
                handleResult(t);
            }

            public void handleResult(T data) {
                if (data == null) {
                    BaseDataSubscriber.this.handleError("-666666", "服务器错误");
                } else if (data.isAccessTokenInvalidate() || !data.isSuccess()) {
                    BaseDataSubscriber.this.handleError(String.valueOf(data.getCode()), data.getMessage());
                } else {
                    BaseDataSubscriber.this.onSuccess(data);
                }
            }

            @Override
            public void onFailure(ErrorInfo error) {
                BaseDataSubscriber.this.notifyFailure(error);
            }
        });
    }

    @Override
    public void onError(Throwable t) {
        // Stream errors are turned into an ErrorInfo by BaseNetSubscriber and come back through
        // onFailure below.
        super.onError(t);
    }

    @Override
    public void onFailure(ErrorInfo error) {
        notifyFailure(error);
    }

    protected void handleError(String code, String reason) {
        ErrorInfo errorInfo;
        // Wraps the code and reason in a ServerException, so server-side failures reach
        // notifyFailure in the same ErrorInfo form as stream errors.
        ServerException t = new ServerException(code, reason);
        errorInfo = new ErrorInfo(t, code);
        errorInfo.setErrorMsg(reason);
        DevUtil.error("OkHttp", "handleError-->Code:" + errorInfo.getCode() + " Msg:" + errorInfo.getErrorMsg());
        notifyFailure(errorInfo);
    }

    public abstract void onSuccess(T data);

    public abstract void notifyFailure(ErrorInfo error);

    public interface ErrorHandler {
        void onAccountFrozen();
    }

}
