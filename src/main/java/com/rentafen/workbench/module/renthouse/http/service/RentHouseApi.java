/*
 * Static entry points for the rent-house endpoints, built on RentHouseService. Each method builds
 * or passes a parameter map. It creates a default Retrofit service and hands the resulting
 * Observable with the caller's callback to RetrofitFactory.request. Only the door-address, phone
 * and permission queries start from ApiParamsUtils.getCommonParams(). The two upload methods and
 * the house-detail query send the caller's map exactly as given.
 */
package com.rentafen.workbench.module.renthouse.http.service;

import com.rentafen.android.framework.http.retrobase.RetrofitFactory;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.request.ApiParamsUtils;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.workbench.module.secondhandhouse.model.HouseInfoResult;

import java.util.HashMap;
import java.util.Map;

public class RentHouseApi {

    /**
     * 门牌地址接口
     *
     * @param cityId          城市id
     * @param currentAccId    acccountId
     * @param currentCompId   compId
     * @param currentDeptId   deptId
     * @param currentUserRole 账户角色
     * @param houseId         房源id
     */
    public static void queryDoorAddress(String cityId,
                                        String currentAccId,
                                        String currentCompId,
                                        String currentDeptId,
                                        String currentUserRole,
                                        String houseId,
                                        RequestCallback callback) {
        // Common parameters go in first, so the six put calls below add to them and override any
        // key with the same name.
        Map<String, Object> paramsMap = ApiParamsUtils.getCommonParams();
        paramsMap.put("city_id", cityId);
        paramsMap.put("account_id", currentAccId);
        paramsMap.put("company_id", currentCompId);
        paramsMap.put("department_id", currentDeptId);
        paramsMap.put("role_id", currentUserRole);
        paramsMap.put("house_id", houseId);

        // A new default service proxy is created on every call; nothing is cached between
        // requests.
        RetrofitFactory.request(RetrofitFactory
                .createDefault(RentHouseService.class).getDoorAddress(paramsMap), callback);

    }

    /**
     * 电话接口
     *
     * @param cityId          城市id
     * @param currentAccId    acccountId
     * @param currentUserRole 账户角色
     */
    public static void queryPhoneInfo(String cityId,
                                      String currentAccId,
                                      String currentCompId,
                                      String currentDeptId,
                                      String houseId,
                                      String currentUserRole,
                                      RequestCallback callback) {
        Map<String, Object> paramsMap = ApiParamsUtils.getCommonParams();
        paramsMap.put("city_id", cityId);
        paramsMap.put("account_id", currentAccId);
        paramsMap.put("company_id", currentCompId);
        paramsMap.put("department_id", currentDeptId);
        paramsMap.put("role_id", currentUserRole);
        paramsMap.put("house_id", houseId);

        // The call path matches queryDoorAddress, but the request goes to the owner-message
        // endpoint and returns PhoneInfoResult.
        RetrofitFactory.request(RetrofitFactory
                .createDefault(RentHouseService.class).getPhoneInfo(paramsMap), callback);

    }

    /**
     * 提交图片 绑定房源与图片
     */
    public static void uploadPicture(HashMap<String, Object> params, RequestCallback callback) {
        // No common parameters are added, so the caller's map must already hold everything the
        // server needs; it is sent as the POST body.
        RetrofitFactory.request(RetrofitFactory.createDefault(RentHouseService.class)
                .bindPictureWithRentHouse(params), callback);
    }

    /**
     * 提交图片 绑定data信息后传客源
     */
    public static void uploadHouseInfo(HashMap<String, Object> params, RequestCallback callback) {
        // Like uploadPicture, this sends the caller's map unchanged as the body, but to the
        // house-info upload endpoint.
        RetrofitFactory.request(RetrofitFactory.createDefault(RentHouseService.class)
                .bindDataPictureWithRentHouse(params), callback);
    }

    /**
     * 跟进权限接口
     */

    public static void checkFollowPermission(Map<String, Object> params, RequestCallback callback) {
        // HouseConstantUtil.copyParameters receives both maps, and only paramsMap is sent. The
        // caller's map itself never reaches the service.
        Map<String, Object> paramsMap = ApiParamsUtils.getCommonParams();
        HouseConstantUtil.copyParameters(params, paramsMap);
        RetrofitFactory.request(RetrofitFactory
                .createDefault(RentHouseService.class).getFollowPermission(paramsMap), callback);
    }

    /**
     * 发布权限接口
     */
    public static void checkPublishPermission(Map<String, Object> params, RequestCallback callback) {
        Map<String, Object> paramsMap = ApiParamsUtils.getCommonParams();
        HouseConstantUtil.copyParameters(params, paramsMap);
        // The call is built the same way as checkFollowPermission, but it targets the
        // publish-permission endpoint; both return OperationPermResult.
        RetrofitFactory.request(RetrofitFactory
                .createDefault(RentHouseService.class).getPublishPermission(paramsMap), callback);
    }

    /**
     * 租房房源详情
     */
    public static void queryHouseInfo(Map<String, Object> params, RequestCallback<HouseInfoResult> callback) {
        // Common parameters are not added here; the caller's map becomes the query string
        // directly.
        RetrofitFactory.request(RetrofitFactory.createDefault(RentHouseService.class).getHouseInfo(params), callback);
    }

}
