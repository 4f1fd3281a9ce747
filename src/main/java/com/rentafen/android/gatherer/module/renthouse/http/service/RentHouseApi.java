/*
 * Static entry points for the rent-house network calls. Each method builds a parameter map, gets a
 * RentHouseService proxy from RetrofitHelper.createService, and passes the returned Observable and
 * the caller's ResponseCallback to RetrofitHelper.subscribe. Nothing is returned, so results and
 * errors reach the caller only through the callback. Every call except the picture upload starts
 * from RequestParams.createParams, so its map holds whatever that factory supplies plus the
 * caller's values.
 */
package com.rentafen.android.gatherer.module.renthouse.http.service;

import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.request.RequestParams;
import com.rentafen.android.gatherer.http.retrobase.RetrofitHelper;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class RentHouseApi {

    /**
     * Sends all six ids as query parameters of the same name. A null argument is put into the map
     * as null, not dropped.
     */
    public static void getDoorAddress(String city_id, String account_id, String company_id, String department_id, String role_id, String house_id, ResponseCallback subscriber) {
        Map<String, Object> queryParams = RequestParams.createParams();
        queryParams.put("city_id", city_id);
        queryParams.put("account_id", account_id);
        queryParams.put("company_id", company_id);
        queryParams.put("department_id", department_id);
        queryParams.put("role_id", role_id);
        queryParams.put("house_id", house_id);

        Observable observable = RetrofitHelper.createService(
                RentHouseService.class).getDoorAddress(queryParams);
        RetrofitHelper.subscribe(observable, subscriber);
    }

    /**
     * The parameter order differs from getDoorAddress: house_id comes before role_id here. Callers
     * that pass arguments positionally must follow this order, because both methods take six
     * Strings and a swap would not fail to compile.
     */
    public static void getPhoneInfo(String city_id, String account_id, String company_id, String department_id, String house_id, String role_id, ResponseCallback subscriber) {
        Map<String, Object> queryParams = RequestParams.createParams();
        queryParams.put("city_id", city_id);
        queryParams.put("account_id", account_id);
        queryParams.put("company_id", company_id);
        queryParams.put("department_id", department_id);
        queryParams.put("role_id", role_id);
        queryParams.put("house_id", house_id);

        Observable observable = RetrofitHelper.createService(
                RentHouseService.class).getPhoneInfo(queryParams);
        RetrofitHelper.subscribe(observable, subscriber);
    }


    /**
     * The caller's map is posted as the request body exactly as given. No createParams base is
     * added, unlike the other calls.
     */
    public static void bindPictureWithRentHouse(HashMap<String, Object> queryParams, ResponseCallback subscriber) {
        Observable observable = RetrofitHelper.createService(
                RentHouseService.class).bindPictureWithRentHouse(queryParams);
        RetrofitHelper.subscribe(observable, subscriber);
    }

    public static void getFollowPermission(Map<String, Object> params, ResponseCallback subscriber) {
        Map<String, Object> queryParams = RequestParams.createParams();
        // The caller's entries are copied into the factory map rather than sent directly, so the
        // base parameters go out together with them.
        HouseConstantUtil.copyMap(params, queryParams);
        Observable observable = RetrofitHelper.createService(
                RentHouseService.class).getFollowPermission(queryParams);
        RetrofitHelper.subscribe(observable, subscriber);
    }

    public static void getPublishPermission(Map<String, Object> params, ResponseCallback subscriber) {
        Map<String, Object> queryParams = RequestParams.createParams();
        // Same copy-then-send pattern as getFollowPermission, aimed at the publish-permission
        // endpoint.
        HouseConstantUtil.copyMap(params, queryParams);
        Observable observable = RetrofitHelper.createService(
                RentHouseService.class).getPublishPermission(queryParams);
        RetrofitHelper.subscribe(observable, subscriber);
    }

}
