/*
 * Static helpers that each build a parameter map for one backend endpoint and start the request
 * through the Retrofit interface CommonService. Most methods start from the map returned by
 * ApiParamsUtils.createParams(). They then add either explicit values (account id, city id,
 * keywords, house ids) or the caller's entries through HouseConstantUtil.copyParameters. The
 * endpoint address comes from the Urls2 singleton, or from a path fixed in CommonService, and the
 * resulting Observable goes to RetrofitFactory.request together with the caller's RequestCallback.
 * The methods keep no state and return nothing, so the response is available only through that
 * callback.
 */
package com.rentafen.android.framework.api;

import com.rentafen.android.framework.helper.GatherHelper;
import com.rentafen.android.framework.http.result.BatReleasedHouseListSecondDeleteResult;
import com.rentafen.android.framework.http.result.BatReleasedHouseLogSecondResult;
import com.rentafen.android.framework.http.result.CertificationResult;
import com.rentafen.android.framework.http.result.CustomerConfigurationResult;
import com.rentafen.android.framework.http.result.FilterBarResult;
import com.rentafen.android.framework.http.result.GatherHouseCommunityListResult;
import com.rentafen.android.framework.http.result.GetUserInfoResult;
import com.rentafen.android.framework.http.result.HouseResourceConfigurationResult;
import com.rentafen.android.framework.http.result.MassPublishRentListResult;
import com.rentafen.android.framework.http.result.MassPublishSecondHandListResult;
import com.rentafen.android.framework.http.result.MyPingSellListResult;
import com.rentafen.android.framework.http.result.RentClientConfigurationResult;
import com.rentafen.android.framework.http.result.RentHouseParameterListResult;
import com.rentafen.android.framework.http.result.RentResourceConfigurationResult;
import com.rentafen.android.framework.http.result.SecondHouseParameterListResult;
import com.rentafen.android.framework.http.result.SecondHouseSiteCommunityInThreeNetResult;
import com.rentafen.android.framework.http.result.SecondHouseSiteCommunityListResult;
import com.rentafen.android.framework.http.retrobase.RetrofitFactory;
import com.rentafen.android.framework.http.retromodel.Urls2;
import com.rentafen.android.framework.model.community.CommunitySquareRegConfResult;
import com.rentafen.android.framework.model.contacts.ContactsSmallNumConfigureResult;
import com.rentafen.android.framework.model.home.result.BannerResult;
import com.rentafen.android.framework.model.home.result.WorkbenchConfResult;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.request.ApiParamsUtils;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.utils.HouseConstantUtil;

import java.util.Map;

public class CommonApi {
    /**
     * cityId is sent twice, as city_id and as binding_id, and binding_type is fixed at 1, so
     * cityId 12 produces city_id=12 and binding_id=12 in the query string. Because Map.put
     * replaces values, these keys overwrite any entry with the same name that createParams already
     * added.
     */
    public static void loadBanners(long accountId, int cityId, int category, RequestCallback<BannerResult> callback) {
        Map<String, Object> param = ApiParamsUtils.createParams();
        param.put("account_id", accountId);
        param.put("city_id", cityId);
        param.put("binding_id", cityId);
        param.put("binding_type", 1);
        param.put("category", category);
        RetrofitFactory.request(RetrofitFactory.createDefault(CommonService.class).bannerList(Urls2.getInstance().bannerListUrl, param), callback);
    }

    /**
     * The map sent is the one returned by createParams, filled from the caller's map by
     * copyParameters, not the caller's map itself. As a result, what reaches the server depends on
     * what copyParameters moves across. The same pattern is used by every map-based loader below
     * except the ones that send the caller's map directly.
     */
    public static void loadFilterBar(Map<String, Object> params, RequestCallback<FilterBarResult> callback) {
        Map<String, Object> param = ApiParamsUtils.createParams();
        HouseConstantUtil.copyParameters(params, param);
        RetrofitFactory.request(RetrofitFactory.createDefault(CommonService.class).conditionForFilterBarBatReleaseHouseLog(Urls2.getInstance().conditionActionUrl, param), callback);
    }

    /**
     * Same copy pattern, but against communityQueryBySiteUrl, which is read from the Urls2
     * singleton each time the method runs.
     */
    public static void loadCommunityBySite(Map<String, Object> params, RequestCallback<SecondHouseSiteCommunityListResult> callback) {
        Map<String, Object> param = ApiParamsUtils.createParams();
        HouseConstantUtil.copyParameters(params, param);
        RetrofitFactory.request(RetrofitFactory.createDefault(CommonService.class).queryCommunityBySite(Urls2.getInstance().communityQueryBySiteUrl, param), callback);
    }

    public static void getUserInfo(long accountId, RequestCallback<GetUserInfoResult> callback) {
        Map<String, Object> param = ApiParamsUtils.createParams();
        param.put("account_id", accountId);
        RetrofitFactory.request(RetrofitFactory.createDefault(CommonService.class).showUserInfo(Urls2.getInstance().userShowUrl, param), callback);
    }

    /**
     * This method and loadRentResourceConfiguration differ only in the Urls2 field used and the
     * result type that the response is parsed into.
     */
    public static void loadHouseResourceConfiguration(Map<String, Object> params, RequestCallback<HouseResourceConfigurationResult> callback) {
        Map<String, Object> param = ApiParamsUtils.createParams();
        HouseConstantUtil.copyParameters(params, param);
        RetrofitFactory.request(RetrofitFactory.createDefault(CommonService.class).houseResourceConfiguration(Urls2.getInstance().houseResourceConfigUrl, param), callback);
    }

    public static void loadRentResourceConfiguration(Map<String, Object> params, RequestCallback<RentResourceConfigurationResult> callback) {
        Map<String, Object> param = ApiParamsUtils.createParams();
        HouseConstantUtil.copyParameters(params, param);
        RetrofitFactory.request(RetrofitFactory.createDefault(CommonService.class).rentResourceConfiguration(Urls2.getInstance().rentResourceConfigUrl, param), callback);
    }

    /**
     * The company customer configuration and the rent customer configuration below follow the same
     * pairing, with separate URLs and result types.
     */
    public static void loadCompanyCustomerConfiguration(Map<String, Object> params, RequestCallback<CustomerConfigurationResult> callback) {
        Map<String, Object> param = ApiParamsUtils.createParams();
        HouseConstantUtil.copyParameters(params, param);
        RetrofitFactory.request(RetrofitFactory.createDefault(CommonService.class).companyCustomerConfiguration(Urls2.getInstance().customerConfigUrl, param), callback);
    }

    public static void loadRentCustomerConfiguration(Map<String, Object> params, RequestCallback<RentClientConfigurationResult> callback) {
        Map<String, Object> param = ApiParamsUtils.createParams();
        HouseConstantUtil.copyParameters(params, param);
        RetrofitFactory.request(RetrofitFactory.createDefault(CommonService.class).rentCustomerConfiguration(Urls2.getInstance().rentCustomerConfigUrl, param), callback);
    }

    public static void searchCommunities(long accountId, String keyword, RequestCallback<GatherHouseCommunityListResult> callback) {
        Map<String, Object> param = ApiParamsUtils.createParams();
        param.put("account_id", accountId);
        param.put("keywords", keyword);
        RetrofitFactory.request(RetrofitFactory.createDefault(CommonService.class).communityList(Urls2.getInstance().communityListAltUrl, param), callback);
    }

    /**
     * No URL is passed here. The path is fixed on CommonService.contactsSmallNumConfigure, so it
     * depends on the base URL of the Retrofit instance that createDefault builds, not on Urls2.
     */
    public static void loadContactsSmallNumConfigure(Map<String, Object> params,
                                                     RequestCallback<ContactsSmallNumConfigureResult> callback) {
        Map<String, Object> param = ApiParamsUtils.createParams();
        HouseConstantUtil.copyParameters(params, param);
        RetrofitFactory.request(RetrofitFactory.createDefault(CommonService.class).contactsSmallNumConfigure(param), callback);
    }

    /**
     * Like the previous method, the path is fixed in the interface and resolved against the
     * default Retrofit base URL.
     */
    public static void loadCommunitySquareConf(Map<String, Object> params, RequestCallback<CommunitySquareRegConfResult> callback) {
        Map<String, Object> param = ApiParamsUtils.createParams();
        HouseConstantUtil.copyParameters(params, param);
        RetrofitFactory.request(RetrofitFactory.createDefault(CommonService.class).getCommunitySquareConf(param), callback);
    }

    /**
     * Same fixed-path form. The caller's entries reach the request only through copyParameters.
     */
    public static void loadWorkbenchConf(Map<String, Object> params, RequestCallback<WorkbenchConfResult> callback) {
        Map<String, Object> param = ApiParamsUtils.createParams();
        HouseConstantUtil.copyParameters(params, param);
        RetrofitFactory.request(RetrofitFactory.createDefault(CommonService.class).getWorkbenchConf(param), callback);
    }

    /**
     * Same single account_id query as getUserInfo, but sent to certificationUrl and parsed as
     * CertificationResult.
     */
    public static void loadCertification(long accountId, RequestCallback<CertificationResult> callback) {
        Map<String, Object> param = ApiParamsUtils.createParams();
        param.put("account_id", accountId);
        RetrofitFactory.request(RetrofitFactory.createDefault(CommonService.class).certification(Urls2.getInstance().certificationUrl, param), callback);
    }

    /**
     * The caller's map is passed unchanged, without the createParams base map, so the caller must
     * put every query parameter the endpoint needs into it.
     */
    public static void loadBatReleasedHouseList(Map<String,Object> params,RequestCallback<MassPublishSecondHandListResult> callback) {
        RetrofitFactory.request(RetrofitFactory.createDefault(CommonService.class).batReleasedHouseList(Urls2.getInstance().brokerHouseListUrl, params), callback);
    }

    /**
     * Rent counterpart of loadBatReleasedHouseList. It also sends the caller's map as is.
     */
    public static void loadBatReleasedHouseListRent(Map<String,Object> params,RequestCallback<MassPublishRentListResult> callback) {
        RetrofitFactory.request(RetrofitFactory.createDefault(CommonService.class).batReleasedHouseListRent(Urls2.getInstance().rentListUrl, params), callback);
    }

    /**
     * city_id from GatherHelper.getCityId() is written into the caller's own map before copying.
     * It therefore replaces any city_id the caller set and stays in that map afterwards. The map
     * must also accept put, because an unmodifiable map throws UnsupportedOperationException.
     */
    public static void loadSecondHouseParameterList(Map<String,Object> params,RequestCallback<SecondHouseParameterListResult> callback) {
        Map<String, Object> param = ApiParamsUtils.createParams();
        params.put("city_id", GatherHelper.getCityId());
        // The copy runs after the city_id put, which is what carries city_id into the request map.
        HouseConstantUtil.copyParameters(params, param);
        RetrofitFactory.request(RetrofitFactory.createDefault(CommonService.class).secondHouseParameterList(Urls2.getInstance().houseParameterListUrl, param), callback);
    }

    /**
     * Rent version of loadSecondHouseParameterList, with the same write of city_id into the
     * caller's map before the copy.
     */
    public static void loadRentHouseParameterList(Map<String,Object> params,RequestCallback<RentHouseParameterListResult> callback) {
        Map<String, Object> param = ApiParamsUtils.createParams();
        params.put("city_id", GatherHelper.getCityId());
        HouseConstantUtil.copyParameters(params, param);
        RetrofitFactory.request(RetrofitFactory.createDefault(CommonService.class).rentHouseParameterList(Urls2.getInstance().rentParameterListUrl, param), callback);
    }

    /**
     * Copy pattern again. The response type is MyPingSellListResult, fetched from
     * myReleaseListUrl.
     */
    public static void loadMyPingSellList(Map<String,Object> params,RequestCallback<MyPingSellListResult> callback) {
        Map<String, Object> param = ApiParamsUtils.createParams();
        HouseConstantUtil.copyParameters(params, param);
        RetrofitFactory.request(RetrofitFactory.createDefault(CommonService.class).myPingSecondHouseList(Urls2.getInstance().myReleaseListUrl, param), callback);
    }

    /**
     * Log list request built the same way, sent to brokerLogListUrl.
     */
    public static void loadBatReleaseHouseLog(Map<String,Object> params,RequestCallback<BatReleasedHouseLogSecondResult> callback) {
        Map<String, Object> param = ApiParamsUtils.createParams();
        HouseConstantUtil.copyParameters(params, param);
        RetrofitFactory.request(RetrofitFactory.createDefault(CommonService.class).batReleaseHouseLog(Urls2.getInstance().brokerLogListUrl, param), callback);
    }

    /**
     * Same copy pattern, sent to communityInThreeNetUrl.
     */
    public static void loadCommunityInThreeNet(Map<String,Object> params,RequestCallback<SecondHouseSiteCommunityInThreeNetResult> callback) {
        Map<String, Object> param = ApiParamsUtils.createParams();
        HouseConstantUtil.copyParameters(params, param);
        RetrofitFactory.request(RetrofitFactory.createDefault(CommonService.class).queryCommunityInThreeNet(Urls2.getInstance().communityInThreeNetUrl, param), callback);
    }

    /**
     * The raw RequestCallback means the compiler does not match the callback to the service's
     * result type. The caller's map goes out unchanged, with no createParams base, to the fixed
     * attendance path.
     */
    public static void getAttendanceConf(Map<String, Object> params,RequestCallback callback){
        RetrofitFactory.request(RetrofitFactory.createDefault(CommonService.class).getAttendanceConf(params),callback);
    }

    /**
     * The map is built like a GET query, but CommonService sends it with POST as the request body,
     * so its entries are written by the configured converter rather than appended to the URL.
     */
    public static void deleteBatReleasingHouse(Map<String,Object> params,RequestCallback<BatReleasedHouseListSecondDeleteResult> callback) {
        Map<String, Object> param = ApiParamsUtils.createParams();
        HouseConstantUtil.copyParameters(params, param);
        RetrofitFactory.request(RetrofitFactory.createDefault(CommonService.class).batReleasingHouseDelete(Urls2.getInstance().brokerHouseDeleteUrl, param), callback);
    }

    /**
     * houseIds is stored as a String array inside a POST body. How it is written depends on the
     * body converter, and an empty array is passed along without any check.
     */
    public static void deleteRentHouse(long accountId, int cityId, String[] houseIds, RequestCallback<BaseResult> callback) {
        Map<String, Object> params = ApiParamsUtils.createParams();
        params.put("account_id", accountId);
        params.put("house_ids", houseIds);
        params.put("city_id", cityId);
        RetrofitFactory.request(RetrofitFactory.createDefault(CommonService.class).deleteRentHouse(Urls2.getInstance().rentLocalDeleteUrl, params), callback);
    }
}
