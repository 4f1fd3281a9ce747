/*
 * Sends the workbench screens' HTTP requests through WorkBenchService and holds no state of its
 * own; each request gets its service instance from RetrofitFactory.createDefault. Parameters come
 * from one of three places: a fresh map from ApiParamsUtils.generateParams, a map from
 * AppUserUtil.getCommomQueryParams, or, for a few methods, the caller's map sent unchanged.
 * Several methods choose the endpoint from an integer code: 1 second-hand house, 2 rental house, 3
 * second-hand customer, 4 rental customer. Results reach the caller through
 * RetrofitFactory.request, requestForFragment or requestForActivity, or, in one case, through a
 * subscriber built here.
 */
package com.rentafen.workbench.http.api;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.helper.GatherHelper;
import com.rentafen.android.framework.http.Urls;
import com.rentafen.android.framework.http.data.AnonymousCallNumber;
import com.rentafen.android.framework.http.data.AnonymousCallPermission;
import com.rentafen.android.framework.http.data.CompanyHouseNumInfo;
import com.rentafen.android.framework.http.result.AlternateTelNumResult;
import com.rentafen.android.framework.http.result.BatReleaseRentHouseDetailsResult;
import com.rentafen.android.framework.http.result.BatReleasedHouseDetailSecondPublishSitesResult;
import com.rentafen.android.framework.http.result.BatReleasedHouseDetailSecondResult;
import com.rentafen.android.framework.http.result.BuildingInputAuthorityResult;
import com.rentafen.android.framework.http.result.CheckInListResult;
import com.rentafen.android.framework.http.result.CheckinDetailResult;
import com.rentafen.android.framework.http.result.CollectCompanyHouseResult;
import com.rentafen.android.framework.http.result.CommonResult;
import com.rentafen.android.framework.http.result.CommunityIsExistResult;
import com.rentafen.android.framework.http.result.CompanyCommunityListResult;
import com.rentafen.android.framework.http.result.CompanyCustomerRegisterResult;
import com.rentafen.android.framework.http.result.CompanyCustomerRepeatCheckResult;
import com.rentafen.android.framework.http.result.CompanyHouseRegisterBuildingDataResult;
import com.rentafen.android.framework.http.result.CompanyHouseRegisterResult;
import com.rentafen.android.framework.http.result.CompanyHouseRepeatCheckResult;
import com.rentafen.android.framework.http.result.CompanyRegisterCommunityResult;
import com.rentafen.android.framework.http.result.CompanyRentClientListResult;
import com.rentafen.android.framework.http.result.CompanyRentHouseCustomerDetailsResult;
import com.rentafen.android.framework.http.result.CompanyRentHouseDetailsResult;
import com.rentafen.android.framework.http.result.CompanyRentHouseListResult;
import com.rentafen.android.framework.http.result.CompanySecondClientListResult;
import com.rentafen.android.framework.http.result.CompanySecondHouseCustomerDetailsResult;
import com.rentafen.android.framework.http.result.CompanySecondHouseDetailsResult;
import com.rentafen.android.framework.http.result.CompanySecondHouseListResult;
import com.rentafen.android.framework.http.result.CompanyWorkSearchCustomerListResult;
import com.rentafen.android.framework.http.result.CustomerMainInfoResult;
import com.rentafen.android.framework.http.result.HouseResourceMainInfoResult;
import com.rentafen.android.framework.http.result.MapSearchCommunityDetailsResult;
import com.rentafen.android.framework.http.result.MapSearchMarkerResult;
import com.rentafen.android.framework.http.result.PingMyShopUrlResult;
import com.rentafen.android.framework.http.result.PortListResult;
import com.rentafen.android.framework.http.result.PublicOrPersonResult;
import com.rentafen.android.framework.http.result.RegisterSecondHouseResult;
import com.rentafen.android.framework.http.result.SaveCheckinResult;
import com.rentafen.android.framework.http.result.SecondCheckStocksResult;
import com.rentafen.android.framework.http.result.SecondPublishV2Result;
import com.rentafen.android.framework.http.result.SecondPublishableSitesV2Result;
import com.rentafen.android.framework.http.result.TaskListResult;
import com.rentafen.android.framework.http.result.UncompletedTaskListResult;
import com.rentafen.android.framework.http.result.WorkDaysInCurrentMonthResult;
import com.rentafen.android.framework.http.retrobase.RetrofitFactory;
import com.rentafen.android.framework.http.retromodel.BaseNetSubscriber;
import com.rentafen.android.framework.http.retromodel.Urls2;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.network.request.ApiParamsUtils;
import com.rentafen.android.framework.network.result.BaseListData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.network.result.HttpResult;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.workbench.http.result.ReportActionResult;
import com.rentafen.workbench.http.result.ReportPopularizeResult;
import com.rentafen.workbench.http.result.UnfinishedWorkCountInCurrentDayResult;
import com.rentafen.workbench.http.result.WorkSpaceWebLinkResult;
import com.rentafen.workbench.module.community.model.http.AddBuildingResult;
import com.rentafen.workbench.module.community.model.http.BuildingListResult;
import com.rentafen.workbench.module.community.model.http.CommunitySquareDetailResult;
import com.rentafen.workbench.module.community.model.http.CommunitySquareListResult;
import com.rentafen.workbench.module.community.model.http.EditPermissionResult;
import com.rentafen.workbench.module.community.model.http.PrivateCommunityListResult;
import com.rentafen.workbench.module.community.model.http.SaveCommunitySquareResult;
import com.rentafen.workbench.module.contacts.model.ContactsCallLogDetailResult;
import com.rentafen.workbench.module.contacts.model.ContactsCallLogResult;
import com.rentafen.workbench.module.contacts.model.ContactsEmployeeDetailResult;
import com.rentafen.workbench.module.contacts.model.ContactsNoteResult;
import com.rentafen.workbench.module.contacts.model.ContactsOrganizationResult;
import com.rentafen.workbench.module.contacts.model.ContactsSaveCallRecordsResult;
import com.rentafen.workbench.module.contacts.model.RecentContactsResult;
import com.rentafen.workbench.module.home.model.MobileTransImageCheckResult;
import com.rentafen.workbench.module.home.model.ScanParams;
import com.rentafen.workbench.module.secondhandhouse.http.data.PhoneInfoData;
import com.rentafen.workbench.module.secondhandhouse.model.CompanyEmployee;
import com.rentafen.workbench.module.secondhandhouse.model.FollowUpHouseSearchResult;
import com.rentafen.workbench.module.secondhandhouse.model.FollowUpPersonResult;
import com.rentafen.workbench.module.secondhandhouse.model.FollowUpRecordsResult;
import com.rentafen.workbench.module.task.model.TaskDetailDataResult;
import com.rentafen.workbench.module.video.manage.model.VideoBindingResult;
import com.rentafen.workbench.module.video.manage.model.VideoListResult;
import com.rentafen.workbench.module.video.manage.model.VideoUpInfoModel;
import com.rentafen.workbench.module.video.manage.model.VideoUpInfoResult;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * These are static helpers for workbench HTTP calls. Most start from
 * ApiParamsUtils.generateParams() and copy caller entries in with
 * HouseConstantUtil.copyParameters. They then build an Observable from WorkBenchService and hand
 * it to RetrofitFactory. Methods that pass a Urls or Urls2 field send to that URL, while the rest
 * rely on the service method alone.
 */
public class WorkbenchApi {
    /**
     * Sends only the generated base entries plus the single id entry to the scan-code check URL,
     * so the caller supplies nothing else. The MobileTransImageCheckResult arrives through the
     * callback once RetrofitFactory.request delivers it.
     */
    public static void checkMobileTransImage(String id, RequestCallback<MobileTransImageCheckResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        params.put("id", id);
        Observable<MobileTransImageCheckResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .mobileTransImageCheck(Urls2.getInstance().scanCodeCheckUrl, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * The three picture arguments are stored under snake_case keys: room_pic, model_pic and
     * outside_pic. A null picture is still put into the map as a null value rather than left out,
     * so what the request carries for it depends on how the service method serializes the map.
     */
    public static void scanCodeUploadPic(int type, String id, String roomPic, String modelPic, String outsidePic, RequestCallback<BaseResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        params.put("type", type);
        params.put("id", id);
        params.put("room_pic", roomPic);
        params.put("model_pic", modelPic);
        params.put("outside_pic", outsidePic);
        Observable<BaseResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .scanCodeAnduploadPic(Urls2.getInstance().scanCodeUploadPicUrl, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Unlike the fixed-argument helpers, this passes whatever keys the caller prepared to the
     * personal-store URL. The generated base map is created first, so the caller's entries are
     * layered onto it rather than replacing it outright.
     */
    public static void requestMyShopUrl(Map<String, Object> paramsMap, RequestCallback<PingMyShopUrlResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<PingMyShopUrlResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .requestMyshopUrl(Urls2.getInstance().personalStoreUrl, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Account, company and department ids are read from AppUserUtil at the moment of the call, not
     * passed in, so a request made after the session values change reports the new ids. Only
     * businessType comes from the caller.
     */
    public static void reportActionAmount(int businessType, RequestCallback<ReportActionResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        params.put("account_id", AppUserUtil.getAccountId());
        params.put("company_id", AppUserUtil.getCompanyId());
        params.put("department_id", AppUserUtil.getDepartmentId());
        params.put("business_type", businessType);
        Observable<ReportActionResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .reportActionAmount(Urls2.getInstance().actionAmountUrl, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Unlike reportActionAmount, the account id here comes from the caller rather than from
     * AppUserUtil, so a caller can report for any account and city it chooses.
     */
    public static void reportPromoting(int cityId, long accountId, RequestCallback<ReportPopularizeResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        params.put("city_id", cityId);
        params.put("account_id", accountId);
        Observable<ReportPopularizeResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .reportPromoting(Urls2.getInstance().promotingAnalysisUrl, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * No URL is passed to the service method, so the endpoint is fixed by the WorkBenchService
     * declaration rather than chosen from Urls2 at run time.
     */
    public static void getUnfinishedWorkCountInCurrentDay(Map<String, Object> paramsMap, RequestCallback<UnfinishedWorkCountInCurrentDayResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<UnfinishedWorkCountInCurrentDayResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .getUnfinishedWorkCountInCurrentDay(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Sends only the generated base parameters; the WorkSpaceWebLinkResult it requests is fetched
     * from the mortgage-calculator URL held by Urls2.
     */
    public static void getWorkspaceCalcLink(RequestCallback<WorkSpaceWebLinkResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        Observable<WorkSpaceWebLinkResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .workspaceCalcLink(Urls2.getInstance().mortgageCalculatorUrl, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Shares its result type with getWorkspaceCalcLink but targets a different Urls2 field, so
     * both can reuse the same result handling on the caller's side.
     */
    public static void getWorkspacePropagateLink(RequestCallback<WorkSpaceWebLinkResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        Observable<WorkSpaceWebLinkResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .workspacePropagateLink(Urls2.getInstance().defaultCompanyHouseCustomerUrl, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * The caller's map supplies all filtering; the endpoint is fixed by the service method since
     * no URL argument is given.
     */
    public static void getCheckInList(Map<String, Object> paramsMap, RequestCallback<CheckInListResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<CheckInListResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .getCheckInList(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Same flow as the check-in list: a generated base map, the caller's entries copied in, then
     * the attendanceDetail service method.
     */
    public static void getAttendanceDetail(Map<String, Object> paramsMap, RequestCallback<CheckinDetailResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<CheckinDetailResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .attendanceDetail(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Writes an attendance record; the caller's map must already carry every field the save needs,
     * since nothing is added here beyond the generated base.
     */
    public static void saveAttendance(Map<String, Object> paramsMap, RequestCallback<SaveCheckinResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<SaveCheckinResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .attendanceSave(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * The result type is WorkDaysInCurrentMonthResult, the same type getWorkDaysInCurrentMonth
     * uses, so both calendar helpers can feed the same handling code.
     */
    public static void getAttendanceCalendar(Map<String, Object> paramsMap, RequestCallback<WorkDaysInCurrentMonthResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<WorkDaysInCurrentMonthResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .attendanceCalendarShow(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Builds the full parameter set for a second-hand house detail and then delegates to
     * requestCompanySecondHouseDetails, so the URL choice lives in one place. houseId is kept as a
     * String while the other ids are numeric.
     */
    public static void loadCompanySecondHouseDetails(long accountId, int cityId, String houseId, long departmentId, long roleId, RequestCallback<CompanySecondHouseDetailsResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        params.put("account_id", accountId);
        params.put("city_id", cityId);
        params.put("house_id", houseId);
        params.put("department_id", departmentId);
        params.put("role_id", roleId);
        requestCompanySecondHouseDetails(params, callback);
    }

    /**
     * Sends the given map exactly as supplied, without generateParams, so a caller using this
     * directly must include every base entry itself; loadCompanySecondHouseDetails is the path
     * that builds them.
     */
    public static void requestCompanySecondHouseDetails(Map<String, Object> params, RequestCallback<CompanySecondHouseDetailsResult> callback) {
        Observable<CompanySecondHouseDetailsResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .getCompanySecondHouseDetails(Urls2.getInstance().houseResourceDetailsV2Url, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * The telephone argument travels with account, city and house ids to the house-resource
     * storage URL; a null telephone is still put into the map as a null value.
     */
    public static void collectCompanySecondHouse(long accountId, int cityId, String houseId, String telephone, RequestCallback<CollectCompanyHouseResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        params.put("account_id", accountId);
        params.put("city_id", cityId);
        params.put("house_id", houseId);
        params.put("telephone", telephone);
        Observable<CollectCompanyHouseResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .collectCompanySecondHouseDetails(Urls2.getInstance().houseResourceStorageUrl, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Unlike loadCompanySecondCustomerDetails, this sends no company_id, only account, city,
     * customer, department and role ids, to the customer core-info URL.
     */
    public static void loadCustomerMainInfo(int cityId, long accountId, String customerId, long departmentId, long roleId, RequestCallback<CustomerMainInfoResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        params.put("account_id", accountId);
        params.put("city_id", cityId);
        params.put("customer_id", customerId);
        params.put("department_id", departmentId);
        params.put("role_id", roleId);
        Observable<CustomerMainInfoResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .getCustomerMainInfo(Urls2.getInstance().customerCoreInfoUrl, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Puts six identifying values, company id included, before calling the customer-details URL;
     * requestCompanySecondCustomerDetails targets the same URL with a caller-built map.
     */
    public static void loadCompanySecondCustomerDetails(long accountId, int cityId, long companyId, long departmentId, long roleId, String customerId, RequestCallback<CompanySecondHouseCustomerDetailsResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        params.put("account_id", accountId);
        params.put("city_id", cityId);
        params.put("customer_id", customerId);
        params.put("company_id", companyId);
        params.put("department_id", departmentId);
        params.put("role_id", roleId);
        Observable<CompanySecondHouseCustomerDetailsResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .getCompanySecondHouseCustomerDetails(Urls2.getInstance().customerDetailsUrl, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Takes the caller's map as the complete parameter set, with no generated base entries added,
     * and sends it to the same URL as loadCompanySecondCustomerDetails.
     */
    public static void requestCompanySecondCustomerDetails(Map<String, Object> params, RequestCallback<CompanySecondHouseCustomerDetailsResult> callback) {
        Observable<CompanySecondHouseCustomerDetailsResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .getCompanySecondHouseCustomerDetails(Urls2.getInstance().customerDetailsUrl, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Paging and filter keys come entirely from paramsMap; the list is fetched from the V2
     * house-resource list URL.
     */
    public static void getCompanySecondHouseList(Map<String, Object> paramsMap, RequestCallback<CompanySecondHouseListResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<CompanySecondHouseListResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .companySecondHouseList(Urls2.getInstance().houseResourceListV2Url, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Customer list counterpart of getCompanySecondHouseList, using the customer list URL and the
     * same copy-then-send flow.
     */
    public static void getCompanySecondClientList(Map<String, Object> paramsMap, RequestCallback<CompanySecondClientListResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<CompanySecondClientListResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .companySecondClientList(Urls2.getInstance().customerListUrl, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * The search keywords and any filters are whatever paramsMap contains; nothing is validated
     * here before sending.
     */
    public static void searchCompanyWorkCustomers(Map<String, Object> paramsMap, RequestCallback<CompanyWorkSearchCustomerListResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<CompanyWorkSearchCustomerListResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .companyWorkSearchCustomers(Urls2.getInstance().searchCustomersUrl, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * page and pageSize are sent as the Strings passed in, and the page size key is spelled
     * pagesize. The caller's type code is translated to the server's business_type_id before
     * sending, so the type value itself is never put into the map.
     */
    public static void getFollowUpRecords(int type, String cityId, String resourceId, String page, String pageSize, RequestCallback<FollowUpRecordsResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        params.put("city_id", cityId);
        params.put("page", page);
        params.put("pagesize", pageSize);
        // Assigned on every switch path, including the default, so it always holds a value before
        // being put into the map.
        int business_type_id;
        // 将 type 转换为服务端的 business_type_id
        switch (type) {
            // The mapping is not the identity: type 0 sends 3, type 3 sends 2, type 2 sends 4 and
            // type 1 sends 1. For example, calling with type 2 puts business_type_id 4. Any other
            // type, such as 5 or -1, falls back to 1, the same as type 1.
            case 0:
                business_type_id = 3;
                break;
            case 3:
                business_type_id = 2;
                break;
            case 2:
                business_type_id = 4;
                break;
            case 1:
                business_type_id = 1;
                break;
            default:
                business_type_id = 1;
        }
        // resource_id and business_type_id are put after the switch; city, page and pagesize were
        // put before it, so all five keys are present no matter which branch ran.
        params.put("resource_id", resourceId);
        params.put("business_type_id", business_type_id);
        Observable<FollowUpRecordsResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .followUpRecords(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Uses putAll instead of HouseConstantUtil.copyParameters, so the caller's entries are merged
     * directly, and any key also produced by generateParams is overwritten by the caller's value.
     */
    public static void searchFollowUpCustomers(Map<String, Object> paramsMap, RequestCallback<FollowUpPersonResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        params.putAll(paramsMap);
        Observable<FollowUpPersonResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .urlFollowUpSearchCustomers(Urls2.getInstance().searchCustomersAltUrl, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Same putAll merge as searchFollowUpCustomers; the result is a generic HttpResult wrapping a
     * BaseListData of CompanyEmployee rather than a dedicated result class.
     */
    public static void fetchCompanyEmployees(Map<String, Object> paramsMap, RequestCallback<HttpResult<BaseListData<CompanyEmployee>>> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        params.putAll(paramsMap);
        Observable<HttpResult<BaseListData<CompanyEmployee>>> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .fetchCompanyEmployee(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * account_id always comes from AppUserUtil, while city and company ids arrive as Strings from
     * the caller. The request goes to the search-community URL through the urlFollowUpSearchHouse
     * service method.
     */
    public static void searchCompanyCommunities(String cityId, String companyId, String keywords, int type, RequestCallback<CompanyCommunityListResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        params.put("city_id", cityId);
        params.put("company_id", companyId);
        params.put("keywords", keywords);
        params.put("account_id", AppUserUtil.getAccountId());
        // A type of 0 is treated as no filter and the key is left out entirely; for example, type
        // 0 sends only city, company, keywords and account, while type 2 adds type=2.
        if (type != 0) {
            params.put("type", type);
        }
        Observable<CompanyCommunityListResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .urlFollowUpSearchHouse(Urls2.getInstance().searchCommunityUrl, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * House search for follow-ups; keys come from paramsMap and are sent to the search-house URL
     * held by Urls2.
     */
    public static void searchFollowUpHouseList(Map<String, Object> paramsMap, RequestCallback<FollowUpHouseSearchResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<FollowUpHouseSearchResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .urlFollowUpSearchHouseList(Urls2.getInstance().searchHouseUrl, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * The arguments arrive in the order accountId, cityId, houseId, roleId, companyId,
     * departmentId, which differs from the order they are put into the map; callers must match the
     * signature, not the key order.
     */
    public static void loadCompanyRentHouseDetails(long accountId, int cityId, String houseId, long roleId, long companyId, long departmentId, RequestCallback<CompanyRentHouseDetailsResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        params.put("account_id", accountId);
        params.put("city_id", cityId);
        params.put("house_id", houseId);
        params.put("company_id", companyId);
        params.put("department_id", departmentId);
        params.put("role_id", roleId);
        Observable<CompanyRentHouseDetailsResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .companyRentHouseDetails(Urls2.getInstance().rentResourceDetailsV2Url, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Sends the supplied map unchanged to the same V2 rental details URL as
     * loadCompanyRentHouseDetails, so generated base entries are only present if the caller added
     * them.
     */
    public static void requestCompanyRentHouseDetails(Map<String, Object> params, RequestCallback<CompanyRentHouseDetailsResult> callback) {
        Observable<CompanyRentHouseDetailsResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .companyRentHouseDetails(Urls2.getInstance().rentResourceDetailsV2Url, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Builds the same six keys as loadCompanyRentHouseDetails but targets the rental core-info URL
     * and returns HouseResourceMainInfoResult.
     */
    public static void loadRentHouseMainInfo(int cityId, long accountId, long companyId, long departmentId, String houseId, long roleId, RequestCallback<HouseResourceMainInfoResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        params.put("account_id", accountId);
        params.put("city_id", cityId);
        params.put("house_id", houseId);
        params.put("company_id", companyId);
        params.put("department_id", departmentId);
        params.put("role_id", roleId);
        Observable<HouseResourceMainInfoResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .getRentHouseMainInfo(Urls2.getInstance().rentResourceCoreInfoUrl, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Rental twin of collectCompanySecondHouse: identical keys, but the rental storage URL and
     * service method.
     */
    public static void collectCompanyRentHouse(long accountId, int cityId, String houseId, String telephone, RequestCallback<CollectCompanyHouseResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        params.put("account_id", accountId);
        params.put("city_id", cityId);
        params.put("house_id", houseId);
        params.put("telephone", telephone);
        Observable<CollectCompanyHouseResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .collectCompanyRentHouseDetails(Urls2.getInstance().rentResourceStorageUrl, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Puts account, city, customer, company, department and role ids, then requests rental
     * customer details from the rental customer-details URL.
     */
    public static void loadCompanyRentCustomerDetails(long accountId, int cityId, long companyId, long departmentId, long roleId, String customerId, RequestCallback<CompanyRentHouseCustomerDetailsResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        params.put("account_id", accountId);
        params.put("city_id", cityId);
        params.put("customer_id", customerId);
        params.put("company_id", companyId);
        params.put("department_id", departmentId);
        params.put("role_id", roleId);
        Observable<CompanyRentHouseCustomerDetailsResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .getCompanyRentHouseCustomerDetails(Urls2.getInstance().rentCustomerDetailsUrl, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Caller-built map sent as is, with no generated base entries added; pairs with
     * loadCompanyRentCustomerDetails, which targets the same URL.
     */
    public static void requestCompanyRentCustomerDetails(Map<String, Object> params, RequestCallback<CompanyRentHouseCustomerDetailsResult> callback) {
        Observable<CompanyRentHouseCustomerDetailsResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .getCompanyRentHouseCustomerDetails(Urls2.getInstance().rentCustomerDetailsUrl, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Returns CustomerMainInfoResult, the same type as loadCustomerMainInfo, but includes
     * company_id and uses the rental customer core-info URL.
     */
    public static void loadRentCustomerInfo(int cityId, long accountId, String customerId, long companyId, long departmentId, long roleId, RequestCallback<CustomerMainInfoResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        params.put("account_id", accountId);
        params.put("city_id", cityId);
        params.put("customer_id", customerId);
        params.put("company_id", companyId);
        params.put("department_id", departmentId);
        params.put("role_id", roleId);
        Observable<CustomerMainInfoResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .getRentHouseCustomerInfo(Urls2.getInstance().rentCustomerCoreInfoUrl, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Takes a Fragment in addition to the usual arguments; the observable is built exactly as in
     * the other list helpers.
     */
    public static void getCompanyRentClientList(Fragment fragment, Map<String, Object> paramsMap, RequestCallback<CompanyRentClientListResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<CompanyRentClientListResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .companyRentClientList(Urls2.getInstance().rentCustomerListUrl, params);
        // The fragment is handed to RetrofitFactory.requestForFragment together with the
        // observable, instead of using the plain request used by the rental house list.
        RetrofitFactory.requestForFragment(fragment, observable, callback);
    }

    /**
     * Rental house list from the V2 rental list URL; all filters and paging come from paramsMap.
     */
    public static void getCompanyRentHouseList(Map<String, Object> paramsMap, RequestCallback<CompanyRentHouseListResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<CompanyRentHouseListResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .companyRentHouseList(Urls2.getInstance().rentResourceListV2Url, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Task list with the endpoint fixed by the service method; the caller's map carries the
     * filters.
     */
    public static void getTaskList(Map<String, Object> paramsMap, RequestCallback<TaskListResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<TaskListResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .getTaskList(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Shares WorkDaysInCurrentMonthResult with getAttendanceCalendar but calls a different service
     * method, getHasWorkDaysInCurrentMonth.
     */
    public static void getWorkDaysInCurrentMonth(Map<String, Object> paramsMap, RequestCallback<WorkDaysInCurrentMonthResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<WorkDaysInCurrentMonthResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .getHasWorkDaysInCurrentMonth(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * 获取待办事项列表
     */
    public static void getUncompletedTaskList(Fragment fragment, Map<String, Object> paramsMap, RequestCallback<UncompletedTaskListResult> callback) {
        // Builds the same observable as requestUncompletedTaskList and differs only in passing the
        // fragment to RetrofitFactory.requestForFragment.
        Observable<UncompletedTaskListResult> observable = buildUncompletedWorkList(paramsMap);
        RetrofitFactory.requestForFragment(fragment, observable, callback);
    }

    /**
     * 获取待办事项列表
     */
    public static void requestUncompletedTaskList(Map<String, Object> paramsMap, RequestCallback<UncompletedTaskListResult> callback) {
        // Fragment-free variant of getUncompletedTaskList; both share buildUncompletedWorkList so
        // their parameters stay identical.
        Observable<UncompletedTaskListResult> observable = buildUncompletedWorkList(paramsMap);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Single place that assembles the to-do list request, so a parameter change here affects both
     * public entry points at once. It only builds the observable and returns it; the caller
     * decides how it is dispatched.
     */
    private static Observable<UncompletedTaskListResult> buildUncompletedWorkList(Map<String, Object> paramsMap) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        return RetrofitFactory.createDefault(WorkBenchService.class)
                .getUnCompletedWorkList(params);
    }

    /**
     * 获取小区标注
     * @param zoom_level 地图层级
     */
    public static void getMapSearchMarkers(int cityId, long accountId, long companyId, long departmentId, long roleId,
                                           String latitude, String longitude, String search_radius, String zoom_level,
                                           int type, long community_id, RequestCallback<MapSearchMarkerResult> callback) {
        // latitude, longitude, search_radius and zoom_level are passed through as Strings without
        // parsing, while the ids, type and community_id go in as numbers. community_id is always
        // put, even when the caller has no particular community.
        Map<String, Object> params = ApiParamsUtils.generateParams();
        params.put("city_id", cityId);
        params.put("account_id", accountId);
        params.put("department_id", departmentId);
        params.put("company_id", companyId);
        params.put("role_id", roleId);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("search_radius", search_radius);
        params.put("zoom_level", zoom_level);
        params.put("type", type);
        params.put("community_id", community_id);
        Observable<MapSearchMarkerResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .getMapSearchMarkerList(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * 获取小区详情
     */
    public static void getMapSearchCommunityDetails(int cityId, long accountId, long companyId, long departmentId, long roleId, long community_id, int type, int page, RequestCallback<MapSearchCommunityDetailsResult> callback) {
        // Same identity keys as getMapSearchMarkers, plus the page number for paging through one
        // community's details; there are no coordinates here.
        Map<String, Object> params = ApiParamsUtils.generateParams();
        params.put("city_id", cityId);
        params.put("account_id", accountId);
        params.put("department_id", departmentId);
        params.put("company_id", companyId);
        params.put("role_id", roleId);
        params.put("type", type);
        params.put("community_id", community_id);
        params.put("page", page);
        Observable<MapSearchCommunityDetailsResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .getMapSearchCommunityDetailsList(params);
        RetrofitFactory.request(observable, callback);
    }


    /**
     * The caller's entries are copied first and account_id and city_id are put afterwards, so the
     * values from AppUserUtil replace any the caller supplied under those keys.
     */
    public static void deleteWork(Map<String, Object> paramsMap, RequestCallback<CommonResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        // Must follow the copy step: moving these puts above copyParameters would let a caller's
        // account_id or city_id win instead.
        params.put("account_id", AppUserUtil.getAccountId());
        params.put("city_id", AppUserUtil.getCityId());
        Observable<CommonResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .workDelete(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Same ordering as deleteWork: account_id and city_id from AppUserUtil are put after the
     * caller's entries and so take precedence over them.
     */
    public static void finishTask(Map<String, Object> paramsMap, RequestCallback<CommonResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        params.put("account_id", AppUserUtil.getAccountId());
        params.put("city_id", AppUserUtil.getCityId());
        Observable<CommonResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .taskFinished(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * The response is an untyped HashMap inside HttpResult, so callers read fields from it by key
     * rather than through a result class.
     */
    public static void checkToMaintainer(Map<String, Object> paramsMap, RequestCallback<HttpResult<HashMap>> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<HttpResult<HashMap>> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .checkToMaintainer(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Like checkToMaintainer, returns HttpResult wrapping a raw HashMap; the task fields come
     * entirely from paramsMap.
     */
    public static void buildTask(Map<String, Object> paramsMap, RequestCallback<HttpResult<HashMap>> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<HttpResult<HashMap>> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .taskBuild(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Edits a task with only the caller's fields; unlike finishTask, no session ids are added
     * here.
     */
    public static void editTask(Map<String, Object> paramsMap, RequestCallback<CommonResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<CommonResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .taskEdit(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Adds department_id as well as account_id and city_id, all after the copy, so these three
     * AppUserUtil values override any caller entries with the same keys.
     */
    public static void getTaskDetail(Map<String, Object> paramsMap, RequestCallback<TaskDetailDataResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        params.put("account_id", AppUserUtil.getAccountId());
        params.put("city_id", AppUserUtil.getCityId());
        params.put("department_id", AppUserUtil.getDepartmentId());
        Observable<TaskDetailDataResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .taskDetail(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Caller-prepared map sent through the attendanceRelation service method; CommonResult reports
     * the outcome.
     */
    public static void requestAttendanceRelation(Map<String, Object> paramsMap, RequestCallback<CommonResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<CommonResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .attendanceRelation(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Contacts organization tree; everything specific to the request comes from paramsMap.
     */
    public static void getContactsOrganizationList(Map<String, Object> paramsMap, RequestCallback<ContactsOrganizationResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<ContactsOrganizationResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .contactsOrganizationList(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Employee detail lookup; the identifying key must be in paramsMap, since none is added here.
     */
    public static void getContactsEmployeeDetail(Map<String, Object> paramsMap, RequestCallback<ContactsEmployeeDetailResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<ContactsEmployeeDetailResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .contactsEmployeeDetail(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Returns RecentContactsResult, the same type searchContactsEmployees returns, so both lists
     * can share display code.
     */
    public static void getRecentContactsList(Map<String, Object> paramsMap, RequestCallback<RecentContactsResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<RecentContactsResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .recentContactsList(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Saves a note against a call detail; the note text and call id are expected among the
     * caller's entries.
     */
    public static void addCallDetailNote(Map<String, Object> paramsMap, RequestCallback<ContactsNoteResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<ContactsNoteResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .callDetailAddNote(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Employee search reuses RecentContactsResult as its result type while calling a separate
     * search method.
     */
    public static void searchContactsEmployees(Map<String, Object> paramsMap, RequestCallback<RecentContactsResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<RecentContactsResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .contactsEmployeeSearch(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Call-log listing; paging keys, if any, are supplied by the caller.
     */
    public static void getContactsCallLog(Map<String, Object> paramsMap, RequestCallback<ContactsCallLogResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<ContactsCallLogResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .contactsCallLog(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Fetches one call's detail; pairs with addCallDetailNote, which writes to such a detail.
     */
    public static void getContactsCallDetail(Map<String, Object> paramsMap, RequestCallback<ContactsCallLogDetailResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<ContactsCallLogDetailResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .contactsCallDetail(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Posts call records assembled by the caller; the response type is
     * ContactsSaveCallRecordsResult.
     */
    public static void saveCallRecords(Map<String, Object> paramsMap, RequestCallback<ContactsSaveCallRecordsResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<ContactsSaveCallRecordsResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .saveCallRecords(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Requests an AlternateTelNumResult using only the caller's entries and the generated base.
     */
    public static void getSmallPhoneNumber(Map<String, Object> paramsMap, RequestCallback<AlternateTelNumResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<AlternateTelNumResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .getSmallPhoneNumber(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Takes a RequestLoadingCallback rather than a plain RequestCallback. Any image entry is
     * dropped before sending, whether it came from the caller's map or the generated base.
     */
    public static void saveCompanySecondHouseRegister(Map<String, Object> paramsMap, RequestLoadingCallback<CompanyHouseRegisterResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        // Runs after copyParameters so the removal also catches an image key copied from
        // paramsMap; doing it earlier would leave the caller's image in place.
        if (params.containsKey("image")) {
            params.remove("image");
        }
        Observable<CompanyHouseRegisterResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .saveCompanySecondHouseRegister(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Rental house registration with the same image-removal rule as the second-hand version, sent
     * through saveCompanyRentHouseRegister.
     */
    public static void saveCompanyRentHouseRegister(Map<String, Object> paramsMap, RequestLoadingCallback<CompanyHouseRegisterResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        if (params.containsKey("image")) {
            params.remove("image");
        }
        Observable<CompanyHouseRegisterResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .saveCompanyRentHouseRegister(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Customer registration keeps every copied key; unlike the house registration helpers, nothing
     * is removed before sending.
     */
    public static void saveCompanySecondCustomerRegister(Map<String, Object> paramsMap, RequestLoadingCallback<CompanyCustomerRegisterResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<CompanyCustomerRegisterResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .saveCompanySecondCustomerRegister(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Rental customer registration; same flow as the second-hand customer registration but a
     * different service method.
     */
    public static void saveCompanyRentCustomerRegister(Map<String, Object> paramsMap, RequestLoadingCallback<CompanyCustomerRegisterResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<CompanyCustomerRegisterResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .saveCompanyRentCustomerRegister(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Saves a full second-hand house edit and reports only BaseResult, so callers get status
     * rather than updated data.
     */
    public static void saveCompanySecondHouseEdited(Map<String, Object> paramsMap, RequestLoadingCallback<BaseResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<BaseResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .saveCompanySecondHouseEdited(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Rental house edit counterpart; same copy-then-send flow and BaseResult callback.
     */
    public static void saveCompanyRentHouseEdited(Map<String, Object> paramsMap, RequestLoadingCallback<BaseResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<BaseResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .saveCompanyRentHouseEdited(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Second-hand customer edit; partial core edits go through saveEditedByType with houseType 3
     * instead.
     */
    public static void saveCompanySecondCustomerEdited(Map<String, Object> paramsMap, RequestLoadingCallback<BaseResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<BaseResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .saveCompanySecondCustomerEdited(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Rental customer edit; the core-field variant is saveEditedByType with houseType 4.
     */
    public static void saveCompanyRentCustomerEdited(Map<String, Object> paramsMap, RequestLoadingCallback<BaseResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<BaseResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .saveCompanyRentCustomerEdited(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Picks one of four save endpoints from houseType and editType. For example, houseType 2 with
     * editType 2 saves phone info, and houseType 4 saves rental customer core fields whatever
     * editType is.
     */
    public static void saveEditedByType(Map<String, Object> params, int houseType, int editType, RequestLoadingCallback<BaseResult> callback) {
        Map<String, Object> paramsCopy = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(params, paramsCopy);
        WorkBenchService workBenchService = RetrofitFactory.createDefault(WorkBenchService.class);
        // Stays null when no branch assigns it, which the null check below relies on to skip
        // sending.
        Observable<BaseResult> observable = null;
        // Houses 1 and 2 fall through to the same block, so second-hand and rental house edits
        // share the door-number and phone endpoints.
        switch (houseType) {
            case 1: // 二手房
            case 2: // 租房
                // editType 1 selects the door-number save and 2 the phone save; any other editType
                // leaves the observable null even for a house type.
                if (editType == 1) { // 门牌号
                    observable = workBenchService.saveHouseNumEdited(paramsCopy);
                } else if (editType == 2) { // 电话
                    observable = workBenchService.savePhoneInfoEdited(paramsCopy);
                }
                break;
            case 3: // 二手房客源
                observable = workBenchService.saveCompanySecondCustomerCoreEdited(paramsCopy);
                break;
            case 4: // 租房客源
                observable = workBenchService.saveCompanyRentCustomerCoreEdited(paramsCopy);
                break;
            default:
        }

        // Returns without a request and without calling the callback, so an unknown houseType, or
        // houseType 1 or 2 with editType other than 1 or 2, produces no result or error.
        if (null == observable) {
            return;
        }
        RetrofitFactory.request(observable, callback);
    }

    /**
     * The callback is a raw RequestCallback because the four property endpoints can return
     * different result types; the caller must cast the result to the type matching houseType.
     */
    public static void requestCompanyRegisterProperties(String version, int cityId, int houseType, RequestCallback callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        params.put("version", version);
        params.put("city_id", cityId);

        WorkBenchService workBenchService = RetrofitFactory.createDefault(WorkBenchService.class);
        // No default branch: a houseType outside 1 to 4 sends nothing and never invokes the
        // callback.
        switch (houseType) {
            case 1: // 二手房
                RetrofitFactory.request(workBenchService.requestCompanyRegisterSecondHouseProperties(params), callback);
                break;
            case 2: // 租房
                RetrofitFactory.request(workBenchService.requestCompanyRegisterRentHouseProperties(params), callback);
                break;
            case 3: // 二手房客源
                RetrofitFactory.request(workBenchService.requestCompanyRegisterSecondCustomerProperties(params), callback);
                break;
            case 4: // 租房客源
                RetrofitFactory.request(workBenchService.requestCompanyRegisterRentCustomerProperties(params), callback);
                break;
        }
    }

    /**
     * Paged community square list delivered via requestForFragment, with the fragment passed
     * alongside the observable.
     */
    public static void getCommunitySquareList(Fragment fragment, Map<String, Object> paramsMap, RequestCallback<CommunitySquareListResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<CommunitySquareListResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .communitySquareList(params);
        RetrofitFactory.requestForFragment(fragment, observable, callback);
    }

    /**
     * Takes a FragmentActivity and dispatches through requestForActivity, the activity-side
     * counterpart of the fragment variants.
     */
    public static void getCommunitySquareDetail(FragmentActivity activity, Map<String, Object> paramsMap, RequestCallback<CommunitySquareDetailResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<CommunitySquareDetailResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .communitySquareDetail(params);
        RetrofitFactory.requestForActivity(activity, observable, callback);
    }

    /**
     * Sends the caller's map unchanged, with no generated base entries, to the main-info endpoint
     * of the customer kind given by houseType. The callback is raw because the two endpoints may
     * return different types.
     */
    public static void requestCompanyCustomerMainInfo(Map<String, Object> params, int houseType, RequestCallback callback) {
        WorkBenchService workBenchService = RetrofitFactory.createDefault(WorkBenchService.class);
        // Only customer codes 3 and 4 are handled; house codes 1 and 2, or anything else, make the
        // call a no-op with no callback.
        switch (houseType) {
            case 3: // 二手房客源
                RetrofitFactory.request(workBenchService.requestCompanySecondCustomerMainInfo(params), callback);
                break;

            case 4: // 租房客源
                RetrofitFactory.request(workBenchService.requestCompanyRentCustomerMainInfo(params), callback);
                break;
        }
    }

    /**
     * Loads the current door-address data that a door-number edit starts from; the map is sent as
     * supplied, with no base entries added.
     */
    public static void getDoorAddressForEdit(Map<String, Object> params, RequestCallback<HttpResult<CompanyHouseNumInfo>> callback) {
        Observable<HttpResult<CompanyHouseNumInfo>> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .getDoorAddressForEdit(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Loads phone information for editing; like getDoorAddressForEdit, the caller's map is the
     * entire request.
     */
    public static void getPhoneInfoForEdit(Map<String, Object> params, RequestCallback<HttpResult<PhoneInfoData>> callback) {
        Observable<HttpResult<PhoneInfoData>> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .getPhoneInfoForEdit(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Duplicate-check for houses only: houseType 1 checks second-hand, 2 checks rental, and other
     * values send nothing and never call back.
     */
    public static void checkCompanyHouseRepeat(Map<String, Object> params, int houseType, RequestLoadingCallback<CompanyHouseRepeatCheckResult> callback) {
        WorkBenchService workBenchService = RetrofitFactory.createDefault(WorkBenchService.class);
        switch (houseType) {
            case 1: // 二手房
                RetrofitFactory.request(workBenchService.companySecondHouseCheckRepeat(params), callback);
                break;

            case 2: // 租房
                RetrofitFactory.request(workBenchService.companyRentHouseCheckRepeat(params), callback);
                break;
        }
    }

    /**
     * Door-number duplicate check that needs no type code; the map is passed straight to the
     * service.
     */
    public static void checkHouseNumRepeat(Map<String, Object> params, RequestLoadingCallback<CompanyHouseRepeatCheckResult> callback) {
        RetrofitFactory.request(RetrofitFactory.createDefault(WorkBenchService.class).houseNumCheckRepeat(params), callback);
    }

    /**
     * Phone-number duplicate check; same shape and result type as checkHouseNumRepeat.
     */
    public static void checkPhoneNumRepeat(Map<String, Object> params, RequestLoadingCallback<CompanyHouseRepeatCheckResult> callback) {
        RetrofitFactory.request(RetrofitFactory.createDefault(WorkBenchService.class).phoneNumCheckRepeat(params), callback);
    }

    /**
     * Customer duplicate check that accepts only codes 3 and 4; unlike checkCompanyHouseRepeat it
     * returns CompanyCustomerRepeatCheckResult.
     */
    public static void checkCompanyCustomerRepeat(Map<String, Object> params, int houseType, RequestLoadingCallback<CompanyCustomerRepeatCheckResult> callback) {
        WorkBenchService workBenchService = RetrofitFactory.createDefault(WorkBenchService.class);
        switch (houseType) {
            case 3: // 二手房客源
                RetrofitFactory.request(workBenchService.companySecondCustomerCheckRepeat(params), callback);
                break;

            case 4: // 租房客源
                RetrofitFactory.request(workBenchService.companyRentCustomerCheckRepeat(params), callback);
                break;
        }
    }

    /**
     * Starts from AppUserUtil.getCommomQueryParams instead of generateParams. The houseStatus
     * argument is sent as house_id and srcType as status, so callers pass the house id first and
     * the new status second.
     */
    public static void changeCompanySecondHouseStatus(String houseStatus, String srcType, RequestCallback<BaseResult> callback) {
        Map<String, Object> params = AppUserUtil.getCommomQueryParams();
        // Despite its parameter name, the first argument supplies the house id; swapping the
        // arguments would send a status as the id.
        params.put("house_id", houseStatus);
        params.put("status", srcType);
        Observable<BaseResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .companySecondHouseChangeStatus(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Same argument-to-key mapping as the second-hand version, house_id from houseStatus and
     * status from srcType, sent to the rental change-status method.
     */
    public static void changeCompanyRentHouseStatus(String houseStatus, String srcType, RequestCallback<BaseResult> callback) {
        Map<String, Object> params = AppUserUtil.getCommomQueryParams();
        params.put("house_id", houseStatus);
        params.put("status", srcType);
        Observable<BaseResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .companyRentHouseChangeStatus(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * For customers the first argument is sent as customer_id rather than house_id; the second is
     * the status.
     */
    public static void changeCompanySecondCustomerStatus(String houseStatus, String srcType, RequestCallback<BaseResult> callback) {
        Map<String, Object> params = AppUserUtil.getCommomQueryParams();
        params.put("customer_id", houseStatus);
        params.put("status", srcType);
        Observable<BaseResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .companySecondCustomerChangeStatus(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Rental customer status change; customer_id comes from the houseStatus argument and status
     * from srcType.
     */
    public static void changeCompanyRentCustomerStatus(String houseStatus, String srcType, RequestCallback<BaseResult> callback) {
        Map<String, Object> params = AppUserUtil.getCommomQueryParams();
        params.put("customer_id", houseStatus);
        params.put("status", srcType);
        Observable<BaseResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .companyRentCustomerChangeStatus(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Saves a community square entry through requestForActivity, matching
     * getCommunitySquareDetail's activity-based dispatch.
     */
    public static void saveCommunitySquare(FragmentActivity activity, Map<String, Object> paramsMap, RequestCallback<SaveCommunitySquareResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<SaveCommunitySquareResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .saveCommunitySquare(params);
        RetrofitFactory.requestForActivity(activity, observable, callback);
    }

    /**
     * Base entries come from getCommomQueryParams, and the caller's companyId is then put on top,
     * so it overrides any company_id that map already held.
     */
    public static void getPublicOrPersonalAuthority(long companyId, int houseType, RequestCallback<PublicOrPersonResult> callback) {
        Map<String, Object> params = AppUserUtil.getCommomQueryParams();
        params.put("company_id", companyId);
        WorkBenchService workBenchService = RetrofitFactory.createDefault(WorkBenchService.class);
        // Declared without an initializer because every branch of the switch below, including
        // default, assigns it, so it is never null when sent.
        Observable<PublicOrPersonResult> observable;
        switch (houseType) {
            case 1: // 二手房
                observable = workBenchService.companySecondHousePublicOrPersonalAuthority(params);
                break;

            case 2: // 租房
                observable = workBenchService.companyRentHousePublicOrPersonalAuthority(params);
                break;

            case 3: // 二手房客源
                observable = workBenchService.companySecondCustomerPublicOrPersonalAuthority(params);
                break;

            case 4: // 租房客源
                observable = workBenchService.companyRentCustomerPublicOrPersonalAuthority(params);
                break;

            // Unknown codes fall back to the second-hand house authority endpoint, so a value like
            // 0 or 7 behaves as houseType 1 rather than failing.
            default:
                observable = workBenchService.companySecondHousePublicOrPersonalAuthority(params);
        }
        RetrofitFactory.request(observable, callback);
    }

    /**
     * houseType 1 is the only value that selects the house-side search; every other value,
     * including 2, uses the customer-side search.
     */
    public static void searchRegisterCommunities(String cityId, String companyId, String accountId, String keywords,
                                                 int houseType, RequestCallback<CompanyRegisterCommunityResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        // The two branches send different identifying keys: houseType 1 sends only account_id,
        // while other types send city_id and company_id and omit the account.
        if (houseType == 1) {
            params.put("account_id", accountId);
        } else {
            params.put("city_id", cityId);
            params.put("company_id", companyId);
        }
        params.put("keywords", keywords);
        WorkBenchService workBenchService = RetrofitFactory.createDefault(WorkBenchService.class);
        // Defaults to the customer-side search and is replaced below for houseType 1, so, for
        // example, houseType 3 with keyword "a" sends city_id, company_id and keywords to the
        // customer endpoint.
        Observable<CompanyRegisterCommunityResult> observable = workBenchService.companyCustomerRegisterCommunitySearch(params);
        // Same condition as the parameter branch above, so the endpoint and the keys always agree:
        // account_id goes with the house search, city and company ids with the customer search.
        if (houseType == 1) {
            observable = workBenchService.companyHouseRegisterCommunitySearch(params);
        }
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Private community list dispatched through requestForFragment with the supplied fragment.
     */
    public static void getPrivateCommunityList(Fragment fragment, Map<String, Object> paramsMap, RequestCallback<PrivateCommunityListResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<PrivateCommunityListResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .searchPrivateCommunityList(params);
        RetrofitFactory.requestForFragment(fragment, observable, callback);
    }

    /**
     * Does not use RetrofitFactory.request; it subscribes a BaseNetSubscriber directly and
     * forwards its outcome to the callback.
     */
    public static void checkCommunityExists(Map<String, Object> paramsMap, RequestCallback<CommunityIsExistResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<CommunityIsExistResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .queryIsExist(params);
        // The subscriber routes results and errors to the callback, which may be null; with a null
        // callback the request still runs and its outcome is dropped.
        RetrofitFactory.subscribe(observable, new BaseNetSubscriber<CommunityIsExistResult>() {
            @Override
            public void onNext(CommunityIsExistResult result) {
                handleResult(result);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                // Errors are reported through onFailure and passed unchanged to callback.onError;
                // without the null check, a null callback would throw here.
                if (callback != null) {
                    callback.onError(errorInfo);
                }
            }

            // Passes the CommunityIsExistResult straight to onSuccess with no checks on its
            // content, so interpreting whether the community exists is left to the caller.
            private void handleResult(CommunityIsExistResult result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Adds a building using only the caller's entries on top of the generated base.
     */
    public static void addBuilding(Map<String, Object> paramsMap, RequestCallback<AddBuildingResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<AddBuildingResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .addBuilding(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Queries edit permission through the queryPermision service method, with keys supplied by the
     * caller.
     */
    public static void getEditPermission(Map<String, Object> paramsMap, RequestCallback<EditPermissionResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<EditPermissionResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .queryPermision(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Deletes a building; the identifying key must be in paramsMap, and only BaseResult comes
     * back.
     */
    public static void deleteBuilding(Map<String, Object> paramsMap, RequestCallback<BaseResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<BaseResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .deleteBuilding(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Building list for community management via queryBuilding; compare getBuildingDataList, which
     * uses queryBuildingList for registration.
     */
    public static void getBuildingList(Map<String, Object> paramsMap, RequestCallback<BuildingListResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<BuildingListResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .queryBuilding(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Asks whether building data may be entered during registration; the answer arrives as
     * BuildingInputAuthorityResult.
     */
    public static void getBuildingInputAuthority(Map<String, Object> paramsMap, RequestCallback<BuildingInputAuthorityResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<BuildingInputAuthorityResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .requestCompanyRegisterBuildingInputAuthority(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Registration-side building data through queryBuildingList, returning
     * CompanyHouseRegisterBuildingDataResult.
     */
    public static void getBuildingDataList(Map<String, Object> paramsMap, RequestCallback<CompanyHouseRegisterBuildingDataResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<CompanyHouseRegisterBuildingDataResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .queryBuildingList(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Checks anonymous-call permission; the result type AnonymousCallPermission is used directly
     * as the response, without a wrapping result class.
     */
    public static void checkAnonymousCallPermission(Map<String, Object> paramsMap, RequestCallback<AnonymousCallPermission> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<AnonymousCallPermission> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .isAnonymousCall(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Fetches an anonymous call number with the caller's entries; typically preceded by
     * checkAnonymousCallPermission on the caller's side.
     */
    public static void getAnonymousCallNumber(Map<String, Object> paramsMap, RequestCallback<AnonymousCallNumber> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<AnonymousCallNumber> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .getAnonymousCallNumber(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * city_id is put as a String here, built by appending an empty string to
     * GatherHelper.getCityId(), whereas getVideoList puts the raw value; for example, an id of 110
     * is sent as "110".
     */
    public static void getVideoUpInfo(String houseType, RequestCallback<VideoUpInfoResult> callback) {
        Map<String, Object> params = AppUserUtil.getCommomQueryParams();
        // Overrides any city_id that getCommomQueryParams already supplied, because Map.put
        // replaces an existing key.
        params.put("city_id", GatherHelper.getCityId() + "");
        params.put("type", houseType);
        Observable<VideoUpInfoResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .requestVideoUpInfo(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Starts from getCommomQueryParams and then puts city_id and account_id explicitly, replacing
     * any copies of those keys already in that map.
     */
    public static void getVideoList(String id, String houseType, RequestCallback<VideoListResult> callback) {
        Map<String, Object> params = AppUserUtil.getCommomQueryParams();
        // Put as the raw value from GatherHelper, not converted to a String as in getVideoUpInfo,
        // so the two video calls can serialize the city id differently.
        params.put("city_id", GatherHelper.getCityId());
        params.put("account_id", AppUserUtil.getAccountId());
        params.put("resource_id", id);
        params.put("type", houseType);
        Observable<VideoListResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .requestVideoList(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * The upload model must be non-null, since its bucket, sign and file id are read directly; the
     * id argument is sent as resource_id and houseType as type.
     */
    public static void bindVideo(VideoUpInfoModel videoUpInfoModel, String id, String houseType, String videoUrl, RequestCallback<VideoBindingResult> callback) {
        Map<String, Object> params = AppUserUtil.getCommomQueryParams();
        params.put("resource_id", id);
        params.put("video_url", videoUrl);
        // bucket, sign and file_id come from the VideoUpInfoModel returned earlier by
        // getVideoUpInfo, so that call's result has to be at hand before binding.
        params.put("bucket", videoUpInfoModel.getBucket());
        params.put("sign", videoUpInfoModel.getSign());
        params.put("file_id", videoUpInfoModel.getFileId());
        params.put("type", houseType);

        Observable<VideoBindingResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .requestVideoBinding(params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Scan-code variant of bindVideo: the identifying values come from a ScanParams object instead
     * of separate arguments, and an extra id key is sent.
     */
    public static void bindScanVideo(VideoUpInfoModel videoUpInfoModel, String videoUrl,
                                     ScanParams params, RequestCallback<VideoBindingResult> callback) {
        Map<String, Object> requestParams = AppUserUtil.getCommomQueryParams();
        // account_id is taken from ScanParams rather than AppUserUtil, so the binding is made for
        // whichever account the scan data names.
        requestParams.put("account_id", params.getAccountId());
        requestParams.put("resource_id", params.getResourceId());
        requestParams.put("video_url", videoUrl);
        requestParams.put("bucket", videoUpInfoModel.getBucket());
        requestParams.put("sign", videoUpInfoModel.getSign());
        requestParams.put("file_id", videoUpInfoModel.getFileId());
        requestParams.put("type", params.getType());
        requestParams.put("id", params.getId());
        Observable<VideoBindingResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .requestScanVideoBinding(requestParams);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Removes one video from a resource; video_id picks the video, resource_id and type the
     * resource it belongs to.
     */
    public static void deleteVideo(String id, String houseType, String videoId, RequestCallback<BaseResult> callback) {
        Map<String, Object> params = AppUserUtil.getCommomQueryParams();
        params.put("resource_id", id);
        params.put("video_id", videoId);
        params.put("type", houseType);
        Observable<BaseResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .requestVideoDel(params);
        RetrofitFactory.request(observable, callback);
    }


    /**
     * 获取阵地列表
     */
    public static void getPortManageList(long accountId, RequestCallback<PortListResult> callback) {
        // Only account_id is added to the base map; the site list comes from the site-list URL
        // held by Urls2.
        Map<String, Object> params = ApiParamsUtils.generateParams();
        params.put("account_id", accountId);
        Observable<PortListResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .portManageList(Urls2.getInstance().siteListUrl, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Batch-release house detail from the broker house-show URL, with all keys supplied by the
     * caller.
     */
    public static void getBatReleaseHouseDetail(Map<String, Object> paramsMap, RequestCallback<BatReleasedHouseDetailSecondResult> callback) {
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<BatReleasedHouseDetailSecondResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .batReleaseHouseDetail(Urls2.getInstance().brokerHouseShowUrl, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * 房源发布状态
     * @param type 1.2手房 2.租房
     */
    public static void getReleasedHousePublishedSites(Map<String, Object> paramsMap, int type, RequestCallback<BatReleasedHouseDetailSecondPublishSitesResult> callback) {
        // Unlike the neighbouring Urls2 calls, the URL here is read from Urls, and the base map is
        // generated before the caller's entries are copied in.
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        // Initialised to the second-hand URL so any type other than 1 or 2 still has a target; for
        // example, type 0 uses the same URL as type 1.
        String housePublishedSitesUrl = Urls.getInstance().housePublishedSitesUrl;
        // Type 1 reassigns the value it already holds, so only type 2 actually changes the URL, to
        // the rental publish-details one.
        if(type == 1){
            housePublishedSitesUrl = Urls.getInstance().housePublishedSitesUrl;//二手房接口
        }else if( type == 2){
            housePublishedSitesUrl = Urls.getInstance().rentPublishDetailsUrl;//租房接口
        }
        Observable<BatReleasedHouseDetailSecondPublishSitesResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .requestReleasedHousePublishedSites(housePublishedSitesUrl, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * 二手房刷新发布
     */
    public static void rePublishSecondBatRelease(Map<String, Object> paramsMap, RequestCallback<BaseResult> callback) {
        // Sends paramsMap exactly as given, with no generateParams base, so the caller must
        // include everything the republish endpoint needs.
        Observable<BaseResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .batReleaseSecondRePublish(Urls2.getInstance().brokerHouseRepublishUrl, paramsMap);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * 租房刷新发布
     */
    public static void rePublishRentBatRelease(Map<String, Object> paramsMap, RequestCallback<BaseResult> callback) {
        // Rental republish with the same rule as the second-hand one: the caller's map goes out
        // untouched to the rental republish URL.
        Observable<BaseResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .batReleaseRentRePublish(Urls2.getInstance().rentRepublishUrl, paramsMap);
        RetrofitFactory.request(observable, callback);
    }


    /**
     * 二手房录入
     */
    public static void registerSecondHouse(Map<String, Object> paramsMap, RequestCallback<RegisterSecondHouseResult> callback) {
        // Returns RegisterSecondHouseResult, which registerRentHouse and both modify methods also
        // use, so one result handler can serve all four.
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<RegisterSecondHouseResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .registerSecondHouse(Urls2.getInstance().addHouseUrl, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * 二手房编辑
     */
    public static void modifySecondHouse(Map<String, Object> paramsMap, RequestCallback<RegisterSecondHouseResult> callback) {
        // Edit counterpart of registerSecondHouse: identical flow, but the edit-house URL and
        // modifySecondHouse service method.
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<RegisterSecondHouseResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .modifySecondHouse(Urls2.getInstance().editHouseUrl, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * 租房房源详情
     *
     * @param accountId 经纪人id
     * @param houseId   房源id
     * @param cityId    城市id
     */
    public static void getBatReleaseRentHouseDetails(long accountId, String houseId, int cityId, RequestCallback<BatReleaseRentHouseDetailsResult> callback) {
        // Puts exactly three keys, account_id, house_id and city_id, on the generated base before
        // requesting from the rental house-details URL.
        Map<String, Object> params = ApiParamsUtils.generateParams();
        params.put("account_id", accountId);
        params.put("house_id", houseId);
        params.put("city_id", cityId);
        Observable<BatReleaseRentHouseDetailsResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .batReleaseRentHouseDetails(Urls2.getInstance().rentHouseDetailsUrl, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * 租房录入
     */
    public static void registerRentHouse(Map<String, Object> paramsMap, RequestCallback<RegisterSecondHouseResult> callback) {
        // Rental registration through the rental add-house URL, reusing the second-hand result
        // type.
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<RegisterSecondHouseResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .registerRentHouse(Urls2.getInstance().rentAddHouseUrl, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * 租房编辑
     */
    public static void modifyRentHouse(Map<String, Object> paramsMap, RequestCallback<RegisterSecondHouseResult> callback) {
        // Rental edit via the rental edit-house URL; same copy-then-send flow as
        // modifySecondHouse.
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        Observable<RegisterSecondHouseResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .modifyRentHouse(Urls2.getInstance().rentEditHouseUrl, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * 二手房可发布网站查询 v2
     * @param type 1.2手房 2.租房
     */
    public static void getSecondPublishableSites(Map<String, Object> paramsMap, int type, RequestCallback<SecondPublishableSitesV2Result> callback) {
        // Both site URLs come from Urls; the result type is the same for either house type.
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        // Defaults to the second-hand URL, so every type except 2 (including unexpected ones such
        // as 0 or 3) queries second-hand publishable sites.
        String housePublishableSitesUrlV2 = Urls.getInstance().housePublishableSitesUrl;
        if(type == 2){
            housePublishableSitesUrlV2 = Urls.getInstance().rentPublishableSitesUrl;
        }
        Observable<SecondPublishableSitesV2Result> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .requestSecondPublishableSitesV2(housePublishableSitesUrlV2, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * 查询单个房源的发布站点,库存等信息 v2
     * @param type 1.2手房 2.租房
     */
    public static void getSecondCheckStocks(Map<String, Object> paramsMap, int type, RequestCallback<SecondCheckStocksResult> callback) {
        // Selects the stock-check URL by type: 2 uses the rental URL and any other value the
        // second-hand one, then sends the generated base plus the caller's entries.
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        String houseCheckStocksUrl = Urls.getInstance().houseCheckStocksUrl;
        if(type == 2){
            houseCheckStocksUrl = Urls.getInstance().rentCheckStocksUrl;
        }
        Observable<SecondCheckStocksResult> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .requestSecondCheckStocks(houseCheckStocksUrl, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * 二手房房源发布 v2
     * @param type 1.2手房 2.租房
     */
    public static void publishSecondHouseV2(Map<String, Object> paramsMap, int type, RequestCallback<SecondPublishV2Result> callback) {
        // Publishes with the second-hand URL unless type is 2; both paths report
        // SecondPublishV2Result.
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        String housePublishUrl = Urls.getInstance().housePublishUrl;
        if(type == 2){
            housePublishUrl = Urls.getInstance().rentPublishUrl;
        }
        Observable<SecondPublishV2Result> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .requestSecondPublishV2(housePublishUrl, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * 二手房房源下架 v2
     * @param type 1.2手房 2.租房
     */
    public static void unpublishSecondHouseV2(Map<String, Object> paramsMap, int type, RequestCallback<SecondPublishV2Result> callback) {
        // Mirror of publishSecondHouseV2 for taking listings down: type 2 picks the rental
        // unpublish URL, any other type the second-hand one, and the result type is shared with
        // publishing.
        Map<String, Object> params = ApiParamsUtils.generateParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        String houseUnpublishUrl = Urls.getInstance().houseUnpublishUrl;
        if(type == 2){
            houseUnpublishUrl = Urls.getInstance().rentUnpublishUrl;
        }
        Observable<SecondPublishV2Result> observable = RetrofitFactory.createDefault(WorkBenchService.class)
                .requestSecondUnpublishV2(houseUnpublishUrl, params);
        RetrofitFactory.request(observable, callback);
    }

}
