/*
 * Declares two Retrofit GET calls whose data is wrapped in HttpResult. Their paths have no leading
 * slash, so Retrofit appends them to the base URL's existing path.
 */
package com.rentafen.android.framework.api;

import com.rentafen.android.framework.model.home.data.BtnPermission;
import com.rentafen.android.framework.model.home.data.FollowConfig;
import com.rentafen.android.framework.network.result.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface HomeConfigService {
    @GET("work/configuration")
    Observable<HttpResult<FollowConfig>> fetchFollowConfig(@QueryMap Map<String, Object> args);

    @GET("configuration/permission/button")
    Observable<HttpResult<BtnPermission>> fetchBtnPermission(@QueryMap Map<String, Object> args);
}
