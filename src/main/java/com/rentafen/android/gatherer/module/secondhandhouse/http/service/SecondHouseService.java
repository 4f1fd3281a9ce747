/*
 * Retrofit interface for the second-hand house endpoints: four GET calls send their map as query
 * parameters and one POST sends its map as the request body, each returning an RxJava Observable
 * of the typed result.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.http.service;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.module.renthouse.http.result.OperationPermResult;
import com.rentafen.android.gatherer.module.secondhandhouse.http.result.DoorAddressResult;
import com.rentafen.android.gatherer.module.secondhandhouse.http.result.PhoneInfoResult;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface SecondHouseService {
    /**
     * Each path starts with a slash, so Retrofit resolves it against the host root of the base URL
     * and drops any path segment the base URL carries.
     */
    @GET("/houseResource/getBuildingNumber")
    Observable<DoorAddressResult> getDoorAddress(@QueryMap Map<String, Object> params);

    @GET("/houseResource/getOwnerMsg")
    Observable<PhoneInfoResult> getPhoneInfo(@QueryMap Map<String, Object> params);

    @POST("/houseResource/uploadPicture")
    Observable<BaseResult> bindPictureWithSecondHouse(@Body HashMap<String, Object> map);

    @GET("/houseResource/followPermission")
    Observable<OperationPermResult> getFollowPermission(@QueryMap Map<String, Object> params);

    @GET("/houseResource/publishPermission")
    Observable<OperationPermResult> getPublishPermission(@QueryMap Map<String, Object> params);
}
