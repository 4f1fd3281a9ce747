/*
 * Declares a Retrofit POST to auth/authorize that sends the map as the request body and emits a
 * RefreshTokenResult.
 */
package com.rentafen.android.framework.http.retrobase;

import com.rentafen.android.framework.model.RefreshTokenResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AppApiService {

	@POST("auth/authorize")
	public Observable<RefreshTokenResult> authorized(@Body final Map<String, Object> params);
}
