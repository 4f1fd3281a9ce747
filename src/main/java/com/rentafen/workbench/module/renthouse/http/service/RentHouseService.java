/*
 * Retrofit interface for the rent-house endpoints, each returning an RxJava Observable of the
 * matching result type. The GET methods turn every map entry into a query parameter through
 * @QueryMap. The two POST methods serialize the map as the request body through @Body.
 * RentHouseApi is the only caller shown, and it creates this interface through
 * RetrofitFactory.createDefault.
 */
package com.rentafen.workbench.module.renthouse.http.service;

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
 * All paths start with "/" and are relative to whatever base URL RetrofitFactory's default
 * instance uses. The two permission queries share OperationPermResult as their response type.
 */
public interface RentHouseService {

    /**
     * 门牌地址接口
     */
    @GET("/rentResource/getBuildingNumber")
    Observable<DoorAddressResult> getDoorAddress(@QueryMap Map<String, Object> params);

    /**
     * 电话接口
     */
    @GET("/rentResource/getOwnerMsg")
    Observable<PhoneInfoResult> getPhoneInfo(@QueryMap Map<String, Object> params);

    /**
     * 提交图片 绑定房源与图片
     */
    @POST("/rentResource/uploadPicture")
    Observable<BaseResult> bindPictureWithRentHouse(@Body HashMap<String, Object> params);

    /**
     * 提交图片 绑定data信息后传客源
     */
    @POST("/rentResource/uploadHouseInfo")
    Observable<BaseResult> bindDataPictureWithRentHouse(@Body HashMap<String, Object> params);

    /**
     * 跟进权限接口
     */
    @GET("/rentResource/followPermission")
    Observable<OperationPermResult> getFollowPermission(@QueryMap Map<String, Object> params);

    /**
     * 发布权限接口
     */
    @GET("/rentResource/publishPermission")
    Observable<OperationPermResult> getPublishPermission(@QueryMap Map<String, Object> params);

    /**
     * 租房房源详情
     */
    @GET("/rentResource/showHouseInfo")
    Observable<HouseInfoResult> getHouseInfo(@QueryMap Map<String, Object> params);
}
