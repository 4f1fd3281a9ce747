/*
 * Static entry points for the message center's two GET requests: the paged message list and the
 * message statistics. Each call starts from ApiParamsUtils.getBaseParams() and adds its own query
 * keys. It then creates a MessageService through RetrofitFactory, points it at a URL read from
 * Urls2 at call time, and lets RetrofitFactory.request deliver the outcome to the callback.
 * Nothing is kept between calls.
 */
package com.rentafen.message.http.api;

import com.rentafen.android.framework.http.retrobase.RetrofitFactory;
import com.rentafen.android.framework.http.retromodel.Urls2;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.request.ApiParamsUtils;
import com.rentafen.message.http.NotifyDetailsResult;
import com.rentafen.message.http.NotifyTotalResult;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 消息中心 网络请求接口
 *
 */

public class MessageProvider {

    /**
     * 消息列表接口
     */
    public static void getNotifyDetails(long uid, int category, int page, int pageSize, final RequestCallback<NotifyDetailsResult> requestCallback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        params.put("account_id", uid);//用户交易ID
        params.put("category", category);//消息分类
        // page and pagesize are sent exactly as given; no range check is made here.
        params.put("page", page);
        params.put("pagesize", pageSize);
        MessageService messageService = RetrofitFactory.createDefault(MessageService.class);
        // The URL is supplied per call through @Url, so the service interface carries no fixed
        // path.
        Observable<NotifyDetailsResult> observable = messageService.getNotifyDetailsList(Urls2.getInstance().notificationListUrl, params);
        RetrofitFactory.request(observable, requestCallback);
    }


    /**
     * 消息统计接口
     */
    public static void getNotifyTotal(long uid, Integer category, Integer type, Integer state, final RequestCallback<NotifyTotalResult> requestCallback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        params.put("account_id", uid);//用户交易ID
        // A null filter is left out of the query rather than sent. For example,
        // getNotifyTotal(uid, null, null, 1, cb) sends only the base params, account_id and
        // state=1.
        if(category!=null){
        params.put("category", category);//消息模块
        }
        if(type!=null){
        params.put("type", type);//列表数据类型
        }
        if(state!=null){
            params.put("state",state);//消息状态
        }

        MessageService messageService = RetrofitFactory.createDefault(MessageService.class);
        Observable<NotifyTotalResult> observable = messageService.getNotifyTotal(Urls2.getInstance().notificationStatisticsUrl, params);
        RetrofitFactory.request(observable, requestCallback);
    }

}
