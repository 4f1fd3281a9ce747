/*
 * Retrofit interface for the second-hand house endpoints, each returning an RxJava Observable of
 * its result type. GET methods take @QueryMap, so the map becomes query parameters. POST methods
 * take @Body, so the configured converter serializes the map.
 */
package com.rentafen.workbench.module.secondhandhouse.http.service;

import com.rentafen.android.framework.http.result.ClaimResult;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.workbench.module.renthouse.http.result.OperationPermResult;
import com.rentafen.workbench.module.secondhandhouse.http.result.DoorAddressResult;
import com.rentafen.workbench.module.secondhandhouse.http.result.PhoneInfoResult;
import com.rentafen.workbench.module.secondhandhouse.model.HouseInfoResult;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Paths with a leading slash resolve from the host root of the base URL. getBuildingNumber and
 * getOwnerMsg have no leading slash and resolve relative to the base URL's path, so a base URL
 * with a path segment sends the two groups to different prefixes.
 */
public interface SecondHouseService {
    /**
     * 获取门牌号
     */
    @GET("houseResource/getBuildingNumber")
    Observable<DoorAddressResult> getDoorAddress(@QueryMap Map<String, Object> params);

    /**
     * 获取电话
     */
    @GET("houseResource/getOwnerMsg")
    Observable<PhoneInfoResult> getPhoneInfo(@QueryMap Map<String, Object> params);

    /**
     * 绑定二手房图片
     */
    @POST("/houseResource/uploadPicture")
    Observable<BaseResult> bindPictureWithSecondHouse(@Body HashMap<String, Object> params);

    /**
     * 绑定二手房资料图片
     */
    @POST("/houseResource/uploadHouseInfo")
    Observable<BaseResult> bindDataPictureWithSecondHouse(@Body HashMap<String, Object> params);


    /**
     * 获取二手房跟进权限
     */
    @GET("/houseResource/followPermission")
    Observable<OperationPermResult> getFollowPermission(@QueryMap Map<String, Object> params);


    /**
     * 获取二手房刊登权限
     */
    @GET("/houseResource/publishPermission")
    Observable<OperationPermResult> getPublishPermission(@QueryMap Map<String, Object> params);

    /**
     * 申请摘要
     */
    @POST("/houseResource/claim")
    Observable<ClaimResult> requestClaim(@Body Map<String, Object> params);

    /**
     * 房源详情
     */
    @GET("/houseResource/showHouseInfo")
    Observable<HouseInfoResult> getHouseInfo(@QueryMap Map<String, Object> params);


}
