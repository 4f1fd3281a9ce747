/*
 * Static entry points that turn caller arguments into a parameter map and pass the matching
 * SecondHouseService Observable, created through a fresh RetrofitHelper.create proxy, to
 * RetrofitHelper.execute along with the caller's ResponseCallback. The two lookup methods start
 * from RequestParams.newParams and add fixed snake_case keys. The permission methods copy the
 * caller's map into such a newParams map with HouseConstantUtil.copyMap. The picture bind sends
 * the caller's map as it is.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.http.service;

import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.request.RequestParams;
import com.rentafen.android.gatherer.http.retrobase.RetrofitHelper;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

import java.util.HashMap;
import java.util.Map;

public class SecondHouseApi {
    public static void getDoorAddress(String cityId, String accountId, String companyId, String departmentId, String roleCode, String houseId, ResponseCallback responseCallback) {
        Map<String, Object> map = RequestParams.newParams();
        map.put("city_id", cityId);
        map.put("account_id", accountId);
        map.put("company_id", companyId);
        map.put("department_id", departmentId);
        map.put("role_id", roleCode);
        map.put("house_id", houseId);

        RetrofitHelper.execute(RetrofitHelper.create(SecondHouseService.class).getDoorAddress(map), responseCallback);
    }

    public static void getPhoneInfo(String cityId, String accountId, String companyId, String departmentId, String houseId, String phoneType, ResponseCallback responseCallback) {
        Map<String, Object> map = RequestParams.newParams();
        map.put("city_id", cityId);
        map.put("account_id", accountId);
        map.put("company_id", companyId);
        map.put("department_id", departmentId);
        // The phoneType argument is sent under the role_id key, the same key getDoorAddress fills
        // from roleCode, so the server reads both through one parameter name.
        map.put("role_id", phoneType);
        map.put("house_id", houseId);
        RetrofitHelper.execute(RetrofitHelper.create(SecondHouseService.class).getPhoneInfo(map), responseCallback);
    }

    //将拍摄的照片绑定到二手房源
    public static void bindPictureWithSecondHouse(HashMap<String, Object> map, ResponseCallback responseCallback) {
        // The caller's map becomes the POST body unchanged; unlike the other methods it gets no
        // RequestParams.newParams base, so the caller must supply every field.
        RetrofitHelper.execute(RetrofitHelper.create(SecondHouseService.class).bindPictureWithSecondHouse(map), responseCallback);
    }

    //获取关注操作权限
    public static void getFollowPermission(Map<String, Object> map, ResponseCallback responseCallback) {
        Map<String, Object> copyMap = RequestParams.newParams();
        // Entries arrive through copyMap on top of whatever newParams already holds, so the sent
        // map is a separate object from the caller's map.
        HouseConstantUtil.copyMap(map, copyMap);

        RetrofitHelper.execute(RetrofitHelper.create(SecondHouseService.class).getFollowPermission(copyMap), responseCallback);
    }

    //获取发布操作权限
    public static void getPublishPermission(Map<String, Object> map, ResponseCallback responseCallback) {
        Map<String, Object> copyMap = RequestParams.newParams();
        HouseConstantUtil.copyMap(map, copyMap);

        RetrofitHelper.execute(RetrofitHelper.create(SecondHouseService.class).getPublishPermission(copyMap), responseCallback);
    }
}
