/*
 * Static entry points for the second-hand house endpoints. Each method builds a parameter map,
 * gets a SecondHouseService proxy from RetrofitFactory.createDefault, and passes the resulting
 * Observable, together with the caller's callback, to RetrofitFactory.request. Calls that take
 * single values start from ApiParamsUtils.getBaseParams and add their own keys. The permission
 * calls combine the caller's map with the base map. The picture and house-info calls send the
 * caller's map as is.
 */
package com.rentafen.workbench.module.secondhandhouse.http.service;

import com.rentafen.android.framework.http.retrobase.RetrofitFactory;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.request.ApiParamsUtils;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.workbench.module.secondhandhouse.model.HouseInfoResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 二手房管理相关接口
 */
public class SecondHouseApi {
    /**
     * 获取房源的门牌号
     */
    public static void requestDoorAddress(String city_id, String account_id, String company_id, String department_id, String role_id, String house_id, RequestCallback callback) {
        // Arguments are stored as given, with no null or empty checks, under the snake_case keys
        // the server expects.
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        params.put("city_id", city_id);
        params.put("account_id", account_id);
        params.put("company_id", company_id);
        params.put("department_id", department_id);
        params.put("role_id", role_id);
        params.put("house_id", house_id);
        // This is a GET with @QueryMap, so these entries go out as query-string parameters.
        RetrofitFactory.request(RetrofitFactory.createDefault(SecondHouseService.class).getDoorAddress(params), callback);
    }

    /**
     * 获取产权信息
     */
    public static void requestPhoneInfo(String cityId, String accountId, String companyId, String departmentId, String houseId, String roleId, RequestCallback callback) {
        // Uses the same keys as requestDoorAddress, but this signature takes houseId before
        // roleId, so positional callers must not reuse the other method's argument order.
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        params.put("city_id", cityId);
        params.put("account_id", accountId);
        params.put("company_id", companyId);
        params.put("department_id", departmentId);
        params.put("role_id", roleId);
        params.put("house_id", houseId);
        RetrofitFactory.request(RetrofitFactory.createDefault(SecondHouseService.class).getPhoneInfo(params), callback);
    }

    /**
     * 绑定二手房图片
     */
    public static void bindPicture(HashMap<String, Object> params, RequestCallback callback) {
        // The caller's map is sent as the request body without the base parameters, so it must
        // already carry everything the endpoint needs.
        RetrofitFactory.request(RetrofitFactory.createDefault(SecondHouseService.class).bindPictureWithSecondHouse(params), callback);
    }

    /**
     * 绑定二手房资料图片
     */
    public static void bindDataPicture(HashMap<String, Object> params, RequestCallback callback) {
        RetrofitFactory.request(RetrofitFactory.createDefault(SecondHouseService.class).bindDataPictureWithSecondHouse(params), callback);
    }


    /**
     * 获取二手房跟进权限
     */
    public static void requestFollowPermission(Map<String, Object> params, RequestCallback callback) {
        Map<String, Object> allParams = ApiParamsUtils.getBaseParams();
        // The caller's map and the base map both go to HouseConstantUtil.copyParameters, and only
        // allParams is sent to the service.
        HouseConstantUtil.copyParameters(params, allParams);
        RetrofitFactory.request(RetrofitFactory.createDefault(SecondHouseService.class).getFollowPermission(allParams), callback);
    }

    /**
     * 获取二手房刊登权限
     */
    public static void requestPublishPermission(Map<String, Object> params, RequestCallback callback) {
        Map<String, Object> allParams = ApiParamsUtils.getBaseParams();
        HouseConstantUtil.copyParameters(params, allParams);
        RetrofitFactory.request(RetrofitFactory.createDefault(SecondHouseService.class).getPublishPermission(allParams), callback);
    }

    /**
     * 添加房源摘要
     */
    public static void requestClaim(long accountId, String houseId, int cityId, String type, RequestCallback callback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        // Numeric ids are sent as strings, e.g. accountId 1024 becomes "1024" and cityId 5 becomes
        // "5".
        params.put("account_id", String.valueOf(accountId));
        params.put("house_id", houseId);
        params.put("city_id", String.valueOf(cityId));
        params.put("type", type);
        // This is a POST with @Body, so these entries are serialized into the request body rather
        // than the query string.
        RetrofitFactory.request(RetrofitFactory.createDefault(SecondHouseService.class).requestClaim(params), callback);
    }


    /**
     * 房源详情接口
     */
    public static void requestHouseInfo(Map<String, Object> params, RequestCallback<HouseInfoResult> callback) {
        // Unlike the other calls, the callback is typed to HouseInfoResult, and the map is passed
        // through without base parameters.
        RetrofitFactory.request(RetrofitFactory.createDefault(SecondHouseService.class).getHouseInfo(params), callback);
    }

}
