/*
 * Declares a Retrofit endpoint that POSTs a parameter map as the body and emits a
 * RefreshTokenResult.
 */
package com.rentafen.android.gatherer.http.retrobase;

import com.rentafen.android.gatherer.http.result.RefreshTokenResult;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface AppApiService {

    // 共享Token获取
    String authorizedUrl ="auth/authorize";
    /**
     * Has no leading slash, so the path is appended to the base URL's path.
     */
    @POST(authorizedUrl)
    Observable<RefreshTokenResult> authorized(
            @Body Map<String, Object> params);
}
