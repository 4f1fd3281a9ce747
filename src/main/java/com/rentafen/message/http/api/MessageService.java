package com.rentafen.message.http.api;

import com.rentafen.message.http.NotifyDetailsResult;
import com.rentafen.message.http.NotifyTotalResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 总的消息中心网络请求接口
 *
 */

public interface MessageService {

    /**
     * 消息统计接口
     *
     * @param params 请求参数
     */
    @GET
    Observable<NotifyTotalResult> getNotifyTotal(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * 消息列表接口
     *
     * @param params 请求参数
     */
    @GET
    Observable<NotifyDetailsResult> getNotifyDetailsList(@Url String url, @QueryMap Map<String, Object> params);


}
