/*
 * Retrofit interface for the rent-resource endpoints. In this document its only caller is
 * RentHouseApi, which obtains an implementation through RetrofitHelper. The GET methods send the
 * map as URL query parameters through @QueryMap, and the upload posts the map as the request body.
 * Each method returns an rx Observable of a result type parsed from the response.
 */
package com.rentafen.android.gatherer.module.renthouse.http.service;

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

/**
 * The door-address and phone calls reuse the second-hand module's result classes, and both
 * permission calls share OperationPermResult.
 */
public interface RentHouseService {


    /**
     * 出租房获取门牌号
     */
    @GET("/rentResource/getBuildingNumber")
    Observable<DoorAddressResult> getDoorAddress(@QueryMap Map<String, Object> requestParams);

    /**
     * 出租房查看联系电话
     */
    @GET("/rentResource/getOwnerMsg")
    Observable<PhoneInfoResult> getPhoneInfo(@QueryMap Map<String, Object> requestParams);

    /**
     * 绑定图片与房源
     */
    @POST("/rentResource/uploadPicture")
    Observable<BaseResult> bindPictureWithRentHouse(@Body HashMap<String, Object> requestParams);

    /**
     * 出租房源-权限控制跟进房源
     */
    @GET("/rentResource/followPermission")
    Observable<OperationPermResult> getFollowPermission(@QueryMap Map<String, Object> requestParams);

    /**
     * 出租房源-权限控制录入房源
     */
    @GET("/rentResource/publishPermission")
    Observable<OperationPermResult> getPublishPermission(@QueryMap Map<String, Object> requestParams);
}
