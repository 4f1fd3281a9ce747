/*
 * Declares the Retrofit endpoint contract for the work bench: tasks, workspace reports,
 * second-hand and rental houses and customers, property registration, attendance, community data,
 * videos, contacts and follow-up records. Each method maps one HTTP call to an RxJava Observable
 * of a typed result. Methods with a path in the annotation always hit that endpoint, while methods
 * taking an @Url String let the caller choose the endpoint at runtime. Reads pass their parameters
 * through a @QueryMap as query-string entries, and writes send a Map as the request body,
 * serialized by the converter Retrofit is configured with. The interface holds no state, and no
 * request is sent until the returned Observable is subscribed.
 */
package com.rentafen.workbench.http.api;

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
import com.rentafen.android.framework.http.result.CompanyCustomerMainInfoResult;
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
import com.rentafen.android.framework.http.result.RegisterRentCustomerPropertiesResult;
import com.rentafen.android.framework.http.result.RegisterRentHousePropertiesResult;
import com.rentafen.android.framework.http.result.RegisterSecondCustomerPropertiesResult;
import com.rentafen.android.framework.http.result.RegisterSecondHousePropertiesResult;
import com.rentafen.android.framework.http.result.RegisterSecondHouseResult;
import com.rentafen.android.framework.http.result.SaveCheckinResult;
import com.rentafen.android.framework.http.result.SecondCheckStocksResult;
import com.rentafen.android.framework.http.result.SecondPublishV2Result;
import com.rentafen.android.framework.http.result.SecondPublishableSitesV2Result;
import com.rentafen.android.framework.http.result.TaskListResult;
import com.rentafen.android.framework.http.result.UncompletedTaskListResult;
import com.rentafen.android.framework.http.result.WorkDaysInCurrentMonthResult;
import com.rentafen.android.framework.network.result.BaseListData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.network.result.HttpResult;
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
import com.rentafen.workbench.module.community.model.local.PublicLibraryCommunityInfo;
import com.rentafen.workbench.module.contacts.model.ContactsCallLogDetailResult;
import com.rentafen.workbench.module.contacts.model.ContactsCallLogResult;
import com.rentafen.workbench.module.contacts.model.ContactsEmployeeDetailResult;
import com.rentafen.workbench.module.contacts.model.ContactsNoteResult;
import com.rentafen.workbench.module.contacts.model.ContactsOrganizationResult;
import com.rentafen.workbench.module.contacts.model.ContactsSaveCallRecordsResult;
import com.rentafen.workbench.module.contacts.model.RecentContactsResult;
import com.rentafen.workbench.module.home.model.MobileTransImageCheckResult;
import com.rentafen.workbench.module.secondhandhouse.http.data.PhoneInfoData;
import com.rentafen.workbench.module.secondhandhouse.model.CompanyEmployee;
import com.rentafen.workbench.module.secondhandhouse.model.FollowUpHouseSearchResult;
import com.rentafen.workbench.module.secondhandhouse.model.FollowUpPersonResult;
import com.rentafen.workbench.module.secondhandhouse.model.FollowUpRecordsResult;
import com.rentafen.workbench.module.secondhandhouse.model.FollowUpSaveRecordsResult;
import com.rentafen.workbench.module.task.model.TaskDetailDataResult;
import com.rentafen.workbench.module.video.manage.model.VideoBindingResult;
import com.rentafen.workbench.module.video.manage.model.VideoListResult;
import com.rentafen.workbench.module.video.manage.model.VideoUpInfoResult;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Every method returns a cold Observable. Calling the method only builds the call, and each
 * subscription sends a fresh HTTP request, so subscribing twice to a POST such as a save or delete
 * sends it twice. Paths without a leading slash, or starting with ./, are appended to the base
 * URL's path. Paths starting with / replace that path and resolve from the host root. Both forms
 * match only when the base URL has no path of its own.
 */
public interface WorkBenchService {

    /*---------------------------------------------任务-----start-----------------------------------------------*/

    @GET("work/unfinishedWorkList")
    Observable<UncompletedTaskListResult> getUnCompletedWorkList(@QueryMap Map<String, Object> options);

    /**
     * Each entry of options becomes one query parameter. Retrofit rejects a null map, key or value
     * with IllegalArgumentException when the request is built, so callers must leave absent
     * filters out instead of putting null.
     */
    @GET("work/list")
    Observable<TaskListResult> getTaskList(@QueryMap Map<String, Object> options);

    /**
     * Base-relative like the other work/ calls. If the base URL gains a path segment, all of them
     * move together, unlike the root-absolute /work/ calls further down.
     */
    @GET("work/workDetail")
    Observable<TaskDetailDataResult> taskDetail(@QueryMap Map<String, Object> options);

    /**
     * A read-only GET placed among the task writes. Its result type comes from the secondhandhouse
     * model package rather than the task package, so changes to that model also affect this call.
     */
    @GET("work/followRecords")
    Observable<FollowUpRecordsResult> followUpRecords(@QueryMap Map<String, Object> options);

    /**
     * Returns HttpResult wrapping a raw HashMap instead of a dedicated result class. Whatever the
     * server puts in the data part arrives untyped, and callers must look up and cast entries
     * themselves. Retrofit rejects a null body map with IllegalArgumentException.
     */
    @POST("work/add")
    Observable<HttpResult<HashMap>> taskBuild(@Body Map<String, Object> options);

    /**
     * Edit, finish and delete all answer with CommonResult, so one result handler can serve the
     * three task writes; only the path differs.
     */
    @POST("work/edit")
    Observable<CommonResult> taskEdit(@Body Map<String, Object> options);

    /**
     * A POST on a cold Observable: a second subscriber sends the finish request again. Share or
     * cache the Observable if several observers need the same outcome.
     */
    @POST("work/finish")
    Observable<CommonResult> taskFinished(@Body Map<String, Object> options);

    /**
     * Named work rather than task, but it targets the same work/ resource as taskBuild and
     * taskEdit and returns the same CommonResult.
     */
    @POST("work/delete")
    Observable<CommonResult> workDelete(@Body Map<String, Object> options);

    /**
     * A GET that, like taskBuild, yields HttpResult<HashMap>. Its payload is read by key at the
     * call site, with no typed fields.
     */
    @GET("work/checkToMaintainer")
    Observable<HttpResult<HashMap>> checkToMaintainer(@QueryMap Map<String, Object> options);

    /**
     * The leading slash resolves this from the host root, unlike the work/ paths above. It returns
     * WorkDaysInCurrentMonthResult, the same type as attendanceCalendarShow, so both responses are
     * parsed alike.
     */
    @GET("/work/hasWorkDaysInCurrentMonth")
    Observable<WorkDaysInCurrentMonthResult> getHasWorkDaysInCurrentMonth(@QueryMap Map<String, Object> options);

    /**
     * Also root-absolute. The result type comes from this module's own http.result package rather
     * than the framework result package.
     */
    @GET("/work/unfinishedWorkCountInCurrentDay")
    Observable<UnfinishedWorkCountInCurrentDayResult> getUnfinishedWorkCountInCurrentDay(@QueryMap Map<String, Object> options);

    /*---------------------------------------------任务-----end-----------------------------------------------*/

    @GET("person/company/searchEmployee")
    Observable<HttpResult<BaseListData<CompanyEmployee>>> fetchCompanyEmployee(@QueryMap Map<String, Object> options);

    /*---------------------------------------------工作空间-----start-----------------------------------------------*/
    /**
     * 执业情况报表
     */
    @GET
    Observable<ReportActionResult> reportActionAmount(@Url String url,@QueryMap Map<String, Object> options);

    /**
     * 推广情况数量统计
     */
    @GET
    Observable<ReportPopularizeResult> reportPromoting(@Url String url,@QueryMap Map<String, Object> options);

    /**
     * 统计链接
     */
    @GET
    Observable<WorkSpaceWebLinkResult> workspaceCalcLink(@Url String url,@QueryMap Map<String, Object> options);

    /**
     * 推广链接
     */
    @GET
    Observable<WorkSpaceWebLinkResult> workspacePropagateLink(@Url String url,@QueryMap Map<String, Object> options);
    /*---------------------------------------------工作空间-----end-----------------------------------------------*/


    /*---------------------------------------------二手房源共用-----start-----------------------------------------------*/
    @GET
    Observable<CustomerMainInfoResult> getCustomerMainInfo(@Url String url,@QueryMap Map<String, Object> options);

    @GET
    Observable<HouseResourceMainInfoResult> getHouseMainInfo(@Url String url,@QueryMap Map<String, Object> options);

    /**
     * Mirrors collectCompanyRentHouseDetails: both are GETs with a caller URL returning
     * CollectCompanyHouseResult. The second-hand or rental choice lies entirely in the URL passed.
     */
    @GET
    Observable<CollectCompanyHouseResult> collectCompanySecondHouseDetails(@Url String url,@QueryMap Map<String, Object> options);

    /**
     * 添加跟进人
     */
    @GET
    Observable<FollowUpPersonResult> urlFollowUpSearchCustomers(@Url String url,@QueryMap Map<String, Object> options);

    /**
     * Parses the response straight into AnonymousCallNumber from the framework data package, with
     * no *Result wrapper type.
     */
    @GET("/communication/querySecretMobile")
    Observable<AnonymousCallNumber> getAnonymousCallNumber(@QueryMap Map<String, Object> options);

    /**
     * Sits one level deeper, under /communication/privacy/. Being root-absolute, it ignores any
     * path in the base URL, like its neighbours.
     */
    @GET("/communication/privacy/getSmallPhoneNumber")
    Observable<AlternateTelNumResult> getSmallPhoneNumber(@QueryMap Map<String, Object> options);

    /**
     * Returns AnonymousCallPermission directly. Nothing here orders it before
     * getAnonymousCallNumber, so a caller that needs both must chain the two Observables itself.
     */
    @GET("/communication/isOpenedMobileProtect")
    Observable<AnonymousCallPermission> isAnonymousCall(@QueryMap Map<String, Object> options);

    /*---------------------------------------------二手房源共用-----end-----------------------------------------------*/

    /*---------------------------------------------二手房源-----start-----------------------------------------------*/
    @GET
    Observable<BatReleaseRentHouseDetailsResult> batReleaseRentHouseDetails(@Url String url, @QueryMap Map<String, Object> options);
    /**
     * 二手房核查房源明细
     */
    @POST
    Observable<SecondCheckStocksResult> requestSecondCheckStocks(@Url String url,@Body Map<String, Object> options);

    /**
     * 扫描楼盘表/即视house二期上传房源
     */
    @POST
    Observable<BaseResult> scanCodeAnduploadPic(@Url String url, @Body Map<String, Object> options);

    /**
     * 二手房房源发布/取消发布
     */
    @POST
    Observable<SecondPublishV2Result> requestSecondPublishV2(@Url String url,@Body Map<String, Object> options);

    /**
     * Same signature and result type as requestSecondPublishV2. Publishing versus unpublishing is
     * decided only by the URL the caller passes, so the types cannot catch a URL swapped between
     * the two.
     */
    @POST
    Observable<SecondPublishV2Result> requestSecondUnpublishV2(@Url String url,@Body Map<String, Object> options);

    /**
     * 发布/修改时获取可发布的网站
     */
    @POST
    Observable<SecondPublishableSitesV2Result> requestSecondPublishableSitesV2(@Url String url,@Body Map<String, Object> options);

    /**
     * 批量发布已发布房源详情
     */
    @GET
    Observable<BatReleasedHouseDetailSecondResult> batReleaseHouseDetail(@Url String url, @QueryMap Map<String, Object> options);

    /**
     * 获取已发布网站列表
     */
    @GET
    Observable<BatReleasedHouseDetailSecondPublishSitesResult> requestReleasedHousePublishedSites(@Url String url, @QueryMap Map<String, Object> options);

    /**
     * 扫码进入房源发布页，获取我的店铺url
     */
    @GET
    Observable<PingMyShopUrlResult> requestMyshopUrl(@Url String url, @QueryMap Map<String, Object> options);

    /*---------------------------------------------二手房源-----end-----------------------------------------------*/

    /*---------------------------------------------租房房源-----start-----------------------------------------------*/
    /**
     *  获取地图搜索标记坐标列表
     */
    @GET("/map/lookingForHouses")
    Observable<MapSearchMarkerResult> getMapSearchMarkerList(@QueryMap Map<String, Object> options);

    /**
     *  获取地图搜索个盘列表
     */
    @GET("/map/lookingForHouses/list")
    Observable<MapSearchCommunityDetailsResult> getMapSearchCommunityDetailsList(@QueryMap Map<String, Object> options);

    /**
     * The caller supplies the list URL. Paging and filter values all travel in options as query
     * parameters, and this declaration fixes none of their names.
     */
    @GET
    Observable<CompanyRentHouseListResult> companyRentHouseList(@Url String url,@QueryMap Map<String, Object> options);

    /**
     * Detail read with a caller URL. The list and detail calls are independent requests, so the
     * caller chooses when the second one runs.
     */
    @GET
    Observable<CompanyRentHouseDetailsResult> companyRentHouseDetails(@Url String url,@QueryMap Map<String, Object> options);

    /**
     * Rental counterpart of collectCompanySecondHouseDetails, with an identical shape and result
     * type.
     */
    @GET
    Observable<CollectCompanyHouseResult> collectCompanyRentHouseDetails(@Url String url,@QueryMap Map<String, Object> options);

    /**
     * Shares HouseResourceMainInfoResult with getHouseMainInfo. Only the URL argument separates
     * rental from second-hand.
     */
    @GET
    Observable<HouseResourceMainInfoResult> getRentHouseMainInfo(@Url String url,@QueryMap Map<String, Object> options);

    /**
     * One of four endpoints, for rental and second-hand houses and customers, that all return
     * PublicOrPersonResult, so one handler can read any of them.
     */
    @GET("/rentResource/getHouseConfig")
    Observable<PublicOrPersonResult> companyRentHousePublicOrPersonalAuthority(@QueryMap Map<String, Object> options);

    /**
     * Answers with the bare BaseResult, so success or failure is all the caller learns.
     * batReleaseSecondRePublish has the same shape for second-hand houses.
     */
    @POST
    Observable<BaseResult> batReleaseRentRePublish(@Url String url,@Body Map<String, Object> options);

    /*---------------------------------------------租房房源-----end-----------------------------------------------*/

    /*---------------------------------------------房源录入-----start-----------------------------------------------*/
    @GET("/rentResource/getParamConfig")
    Observable<RegisterRentHousePropertiesResult> requestCompanyRegisterRentHouseProperties(@QueryMap Map<String, Object> options);

    /**
     * 根据楼盘id获取电话前段
     */
    @GET("houseResource/ownInfoForEdit")
    Observable<HttpResult<PhoneInfoData>> getPhoneInfoForEdit(@QueryMap Map<String, Object> options);

    /**
     * 根据楼盘id获取楼盘门牌前段
     */
    @GET("houseResource/houseNumberForEdit")
    Observable<HttpResult<CompanyHouseNumInfo>> getDoorAddressForEdit(@QueryMap Map<String, Object> options);

    /**
     * 二手房源房源信息录入
     */
    @GET("/houseResource/getParamConfig")
    Observable<RegisterSecondHousePropertiesResult> requestCompanyRegisterSecondHouseProperties(@QueryMap Map<String, Object> options);
    /**
     * 二手房源房源信息录入/编辑工商信息--查重
     * 1.根据发布电话，查重
     */
    @POST("houseResource/isRepeatForMobile")
    Observable<CompanyHouseRepeatCheckResult> phoneNumCheckRepeat(@Body Map<String, Object> options);
    /**
     * 二手房源房源信息录入/编辑工商信息--查重
     * 2.根据楼盘名、门牌号，查重
     */
    @POST("houseResource/isRepeatForHouseNumber")
    Observable<CompanyHouseRepeatCheckResult> houseNumCheckRepeat(@Body Map<String, Object> options);

    /**
     * 二手房源房源信息录入/编辑工商信息--联动录入--保存修改后的电话
     */
    @POST("houseResource/editOwnerInfo")
    Observable<BaseResult> savePhoneInfoEdited(@Body Map<String, Object> options);

    /**
     * 二手房源房源信息录入/编辑工商信息--联动录入--保存修改后的门牌号
     */
    @POST("houseResource/editHouseNumber")
    Observable<BaseResult> saveHouseNumEdited(@Body Map<String, Object> options);

    /**
     * 二手房源房源信息录入/编辑工商信息--新建房源
     */
    @POST
    Observable<RegisterSecondHouseResult> registerSecondHouse(@Url String url,@Body Map<String, Object> options);

    /**
     * 二手房源房源信息录入/编辑工商信息--二手房编辑保存
     */
    @POST
    Observable<RegisterSecondHouseResult> modifySecondHouse(@Url String url,@Body Map<String, Object> options);

    /**
     * 租房房源房源信息录入/编辑工商信息--新建房源
     */
    @POST
    Observable<RegisterSecondHouseResult> registerRentHouse(@Url String url,@Body Map<String, Object> options);

    /**
     * 租房房源房源信息录入/编辑工商信息--租房保存编辑
     */
    @POST
    Observable<RegisterSecondHouseResult> modifyRentHouse(@Url String url,@Body Map<String, Object> options);

    /**
     * 楼盘数据录入权限配置
     */
    @GET("./company/buildingdata/configuration")
    Observable<BuildingInputAuthorityResult> requestCompanyRegisterBuildingInputAuthority(@QueryMap Map<String, Object> options);
    /**
     * 小区查找
     */
    @GET("/community/searchPublicCommunity")
    Observable<CompanyRegisterCommunityResult> companyHouseRegisterCommunitySearch(@QueryMap Map<String, Object> options);
    /**
     * 楼号/楼层数据
     */
    @GET("./communitySquare/buildingUnit/v2/list")
    Observable<CompanyHouseRegisterBuildingDataResult> queryBuildingList(@QueryMap Map<String, Object> options);

    /*---------------------------------------------房源录入-----end-----------------------------------------------*/


    /*---------------------------------------------客源录入-----start-----------------------------------------------*/
    /**
     * 客源级联
     */
    @GET("/community/searchCommunities")
    Observable<CompanyRegisterCommunityResult> companyCustomerRegisterCommunitySearch(@QueryMap Map<String, Object> options);
    /**
     * 二手房源客源信息录入/编辑--保存客源
     */
    @POST("/customer/saveCustomer")
    Observable<CompanyCustomerRegisterResult> saveCompanySecondCustomerRegister(@Body Map<String, Object> options);
    /**
     * 二手房源客源信息录入--获取参数配置
     */
    @GET("/customer/getParameterConfiguration")
    Observable<RegisterSecondCustomerPropertiesResult> requestCompanyRegisterSecondCustomerProperties(@QueryMap Map<String, Object> options);

    /**
     * 租房客源信息录入/编辑--保存
     */
    @POST("/rentCustomer/saveCustomer")
    Observable<CompanyCustomerRegisterResult> saveCompanyRentCustomerRegister(@Body Map<String, Object> options);

    /**
     * 租房客源编辑保存
     */
    @POST("/rentCustomer/editBaseInformation")
    Observable<BaseResult> saveCompanyRentCustomerEdited(@Body Map<String, Object> options);

    /**
     * 租房录客源信息
     */
    @GET("/rentCustomer/getParameterConfiguration")
    Observable<RegisterRentCustomerPropertiesResult> requestCompanyRegisterRentCustomerProperties(@QueryMap Map<String, Object> options);
    /*---------------------------------------------客源录入-----end-----------------------------------------------*/


    /*---------------------------------------------二手房客源-----start-----------------------------------------------*/
    @GET
    Observable<CompanySecondClientListResult> companySecondClientList(@Url String url,@QueryMap Map<String, Object> options);

    /**
     * 工作搜--客源
     */
    @GET
    Observable<CompanyWorkSearchCustomerListResult> companyWorkSearchCustomers(@Url String url,@QueryMap Map<String, Object> options);

    /**
     * Customer configuration lives at getCompanyConfiguration, while the house equivalents use
     * getHouseConfig. The result type is the same PublicOrPersonResult.
     */
    @GET("/customer/getCompanyConfiguration")
    Observable<PublicOrPersonResult> companySecondCustomerPublicOrPersonalAuthority(@QueryMap Map<String, Object> options);

    /**
     * Sits in the customer block and returns customer details through a caller URL. The next
     * method uses the same pattern for house details.
     */
    @GET
    Observable<CompanySecondHouseCustomerDetailsResult> getCompanySecondHouseCustomerDetails(@Url String url,@QueryMap Map<String, Object> options);

    /**
     * Returns CompanySecondHouseDetailsResult even though it is declared among the customer calls.
     */
    @GET
    Observable<CompanySecondHouseDetailsResult> getCompanySecondHouseDetails(@Url String url,@QueryMap Map<String, Object> options);

    /**
     * Status changes go as a POST body and, like the other *ChangeStatus calls, return only
     * BaseResult.
     */
    @POST("/customer/changeCustomerStatus")
    Observable<BaseResult> companySecondCustomerChangeStatus(@Body Map<String, Object> options);

    @GET("/customer/checkCustomerDuplicate")
    Observable<CompanyCustomerRepeatCheckResult> companySecondCustomerCheckRepeat(@QueryMap Map<String, Object> options);

    /**
     * Reads the core information that saveCompanySecondCustomerCoreEdited later posts back to
     * /customer/editCoreInformation. Both return different types, so a read and a save are parsed
     * separately.
     */
    @GET("/customer/getCoreInformation")
    Observable<CompanyCustomerMainInfoResult> requestCompanySecondCustomerMainInfo(@QueryMap Map<String, Object> options);

    /**
     * 二手房源客源信息编辑--保存
     */
    @POST("/customer/editBaseInformation")
    Observable<BaseResult> saveCompanySecondCustomerEdited(@Body Map<String, Object> options);

    /**
     * 二手房源客源信息编辑--保存核心编辑
     */
    @POST("/customer/editCoreInformation")
    Observable<BaseResult> saveCompanySecondCustomerCoreEdited(@Body Map<String, Object> options);
    /*---------------------------------------------二手房客源-----end-----------------------------------------------*/


    /*---------------------------------------------二手房源-----start-----------------------------------------------*/
    @GET
    Observable<CompanySecondHouseListResult> companySecondHouseList(@Url String url,@QueryMap Map<String, Object> options);

    /**
     * Second-hand house visibility configuration; the rental equivalent is
     * /rentResource/getHouseConfig.
     */
    @GET("/houseResource/getHouseConfig")
    Observable<PublicOrPersonResult> companySecondHousePublicOrPersonalAuthority(@QueryMap Map<String, Object> options);

    /**
     * Root-absolute status change for second-hand houses; /rentResource/changeHouseStatus is the
     * rental twin.
     */
    @POST("/houseResource/changeHouseStatus")
    Observable<BaseResult> companySecondHouseChangeStatus(@Body Map<String, Object> options);

    /**
     * General house duplicate check. The registration flow also has isRepeatForMobile and
     * isRepeatForHouseNumber, which lack the leading slash and so resolve under the base URL's
     * path.
     */
    @POST("/houseResource/isRepeat")
    Observable<CompanyHouseRepeatCheckResult> companySecondHouseCheckRepeat(@Body Map<String, Object> options);

    /**
     * 二手房源房源信息编辑--保存
     */
    @POST("/houseResource/editBaseInfo")
    Observable<BaseResult> saveCompanySecondHouseEdited(@Body Map<String, Object> options);

    /**
     * Fixed-path save returning CompanyHouseRegisterResult. registerSecondHouse instead takes a
     * caller URL and returns RegisterSecondHouseResult, so the two save paths parse different
     * responses.
     */
    @POST("/houseResource/saveCpnHouse")
    Observable<CompanyHouseRegisterResult> saveCompanySecondHouseRegister(@Body Map<String, Object> options);
    /*---------------------------------------------二手房源-----end-----------------------------------------------*/

    /*---------------------------------------------租房客源-----start-----------------------------------------------*/
    @GET
    Observable<CompanyRentClientListResult> companyRentClientList(@Url String url,@QueryMap Map<String, Object> options);

    /**
     * Rental-customer version of the configuration read, returning the shared
     * PublicOrPersonResult.
     */
    @GET("/rentCustomer/getCompanyConfiguration")
    Observable<PublicOrPersonResult> companyRentCustomerPublicOrPersonalAuthority(@QueryMap Map<String, Object> options);

    /**
     * Rental customer details through a caller URL, mirroring
     * getCompanySecondHouseCustomerDetails.
     */
    @GET
    Observable<CompanyRentHouseCustomerDetailsResult> getCompanyRentHouseCustomerDetails(@Url String url,@QueryMap Map<String, Object> options);

    /**
     * Rental status change, mirroring /customer/changeCustomerStatus and returning BaseResult.
     */
    @POST("/rentCustomer/changeCustomerStatus")
    Observable<BaseResult> companyRentCustomerChangeStatus(@Body Map<String, Object> options);

    /**
     * A GET with query parameters like the second-hand customer check, and returning the same
     * CompanyCustomerRepeatCheckResult.
     */
    @GET("/rentCustomer/checkCustomerDuplicate")
    Observable<CompanyCustomerRepeatCheckResult> companyRentCustomerCheckRepeat(@QueryMap Map<String, Object> options);

    /**
     * Shares CompanyCustomerMainInfoResult with requestCompanySecondCustomerMainInfo; only the
     * path prefix differs.
     */
    @GET("/rentCustomer/getCoreInformation")
    Observable<CompanyCustomerMainInfoResult> requestCompanyRentCustomerMainInfo(@QueryMap Map<String, Object> options);

    /**
     * 租房客源编辑保存核心信息
     */
    @POST("/rentCustomer/editCoreInformation")
    Observable<BaseResult> saveCompanyRentCustomerCoreEdited(@Body Map<String, Object> options);


    /**
     * Returns CustomerMainInfoResult, the same type as getCustomerMainInfo in the shared block.
     * The URL argument alone makes this a rental-customer read.
     */
    @GET
    Observable<CustomerMainInfoResult> getRentHouseCustomerInfo(@Url String url,@QueryMap Map<String, Object> options);
    /*---------------------------------------------租房客源-----end-----------------------------------------------*/


    /*---------------------------------------------租房房源-----start-----------------------------------------------*/
    @POST("/rentResource/changeHouseStatus")
    Observable<BaseResult> companyRentHouseChangeStatus(@Body Map<String, Object> options);

    /**
     * Rental house duplicate check. Like the second-hand /houseResource/isRepeat, it POSTs a body
     * and returns CompanyHouseRepeatCheckResult.
     */
    @POST("/rentResource/isRepeat")
    Observable<CompanyHouseRepeatCheckResult> companyRentHouseCheckRepeat(@Body Map<String, Object> options);

    /**
     * Declared in the rental block but named for second-hand houses. It has the same shape and
     * BaseResult response as batReleaseRentRePublish.
     */
    @POST
    Observable<BaseResult> batReleaseSecondRePublish(@Url String url,@Body Map<String, Object> options);


    /**
     * 租房房源房源信息编辑--保存
     */
    @POST("/rentResource/editBaseInfo")
    Observable<BaseResult> saveCompanyRentHouseEdited(@Body Map<String, Object> options);

    /**
     * Fixed-path rental save returning CompanyHouseRegisterResult, parallel to
     * saveCompanySecondHouseRegister.
     */
    @POST("/rentResource/saveRentHouse")
    Observable<CompanyHouseRegisterResult> saveCompanyRentHouseRegister(@Body Map<String, Object> options);
    /*---------------------------------------------租房房源-----end-----------------------------------------------*/

    /**
     * 根据楼盘id查询公共库楼盘
     */
    @GET("./communitySquare/public/findCommunityByCommId")
    Observable<PublicLibraryCommunityInfo> publicLibraryCommunitySearch(@QueryMap Map<String, Object> options);
    /*---------------------------------------------楼盘信息-----start-----------------------------------------------*/
    /**
     * 楼盘管理楼盘列表成交信息
     */
    @GET
    Observable<PortListResult> portManageList(@Url String url,@QueryMap Map<String, Object> options);


    /*---------------------------------------------考勤-----start-----------------------------------------------*/

    /**
     * 获取用户考勤列表
     */
    @GET("/attendance/list")
    Observable<CheckInListResult> getCheckInList(@QueryMap Map<String, Object> options);

    /**
     * 获取考勤当月签到记录
     */
    @GET("/attendance/calendarShow")
    Observable<WorkDaysInCurrentMonthResult> attendanceCalendarShow(@QueryMap Map<String, Object> options);
    /**
     * 获取签到的详细信息
     */
    @GET("/attendance/detail")
    Observable<CheckinDetailResult> attendanceDetail(@QueryMap Map<String, Object> options);
    /**
     * 考勤关联操作
     */
    @POST("work/attendance/operation")
    Observable<CommonResult> attendanceRelation(@Body Map<String, Object> options);
    /**
     * 保存签到
     */
    @POST("/attendance/save")
    Observable<SaveCheckinResult> attendanceSave(@Body Map<String, Object> options);

    /*---------------------------------------------考勤-----end-----------------------------------------------*/


    /**
     * 扫描扫描二维码关联视频
     */
    @POST("video/scanCodebinding")
    Observable<VideoBindingResult> requestScanVideoBinding(@Body Map<String, Object> options);

    /*---------------------------------------------楼盘广场-----start-----------------------------------------------*/
    /**
     * 查询楼盘是否有单元信息
     */
    @GET("./communitySquare/buildingUnit/v2/list")
    Observable<BuildingListResult> queryBuilding(@QueryMap Map<String, Object> options);

    /**
     * 查询楼盘是否存在
     */
    @GET("./communitySquare/isExist")
    Observable<CommunityIsExistResult> queryIsExist(@QueryMap Map<String, Object> options);

    /**
     * 查询楼盘编辑权限
     */
    @GET("./permission/canEditCommunity")
    Observable<EditPermissionResult> queryPermision(@QueryMap Map<String, Object> options);

    /**
     * 添加楼栋/楼层/房号
     */
    @POST("./communitySquare/buildingUnit/add")
    Observable<AddBuildingResult> addBuilding(@Body Map<String, Object> options);

    /**
     * 删除单元
     */
    @POST("./communitySquare/buildingUnit/delete")
    Observable<BaseResult> deleteBuilding(@Body Map<String, Object> options);

    /**
     * 补充/校正楼盘
     */
    @POST("/communitySquare/save")
    Observable<SaveCommunitySquareResult> saveCommunitySquare(@Body Map<String, Object> options);

    /**
     * 楼盘广场列表
     */
    @GET("/communitySquare/list")
    Observable<CommunitySquareListResult> communitySquareList(@QueryMap Map<String, Object> options);

    /**
     * 私有楼盘信息查询
     */
    @GET("/communitySquare/private/getCommunityInfo")
    Observable<PrivateCommunityListResult> searchPrivateCommunityList(@QueryMap Map<String, Object> options);

    /*---------------------------------------------视频-----start-----------------------------------------------*/


    @GET("/communitySquare/details")
    Observable<CommunitySquareDetailResult> communitySquareDetail(@QueryMap Map<String, Object> options);

    /**
     * 查询视频列表
     */
    @GET("./video/list")
    Observable<VideoListResult> requestVideoList(@QueryMap Map<String, Object> options);

    /**
     * 获取视频上传信息
     */
    @GET("./video/getVideoSign")
    Observable<VideoUpInfoResult> requestVideoUpInfo(@QueryMap Map<String, Object> options);

    /**
     * 视频关联
     */
    @POST("./video/binding")
    Observable<VideoBindingResult> requestVideoBinding(@Body Map<String, Object> options);

    /**
     * 视频解除关联
     */
    @POST("./video/delete")
    Observable<BaseResult> requestVideoDel(@Body Map<String, Object> options);
    /*---------------------------------------------视频-----end-----------------------------------------------*/

    /*-------------------------------联系人-------start-----------------------------------------------------------------*/

    @GET("/company/organization/structure")
    Observable<ContactsOrganizationResult> contactsOrganizationList(@QueryMap Map<String, Object> options);

    /**
     * Root-absolute company path, outside the /communication/ tree that the call-log endpoints
     * below use.
     */
    @GET("/company/employee/details")
    Observable<ContactsEmployeeDetailResult> contactsEmployeeDetail(@QueryMap Map<String, Object> options);

    /**
     * Shares RecentContactsResult with recentContactsList, so search results and recent contacts
     * can feed the same list display.
     */
    @GET("/company/employee/search")
    Observable<RecentContactsResult> contactsEmployeeSearch(@QueryMap Map<String, Object> options);

    /**
     * Same result type as contactsEmployeeSearch, but served from /communication/ rather than
     * /company/.
     */
    @GET("/communication/recentContacts")
    Observable<RecentContactsResult> recentContactsList(@QueryMap Map<String, Object> options);

    /**
     * List of call records; contactsCallDetail reads one entry under the same /communication/
     * prefix.
     */
    @GET("/communication/list")
    Observable<ContactsCallLogResult> contactsCallLog(@QueryMap Map<String, Object> options);

    /**
     * Detail read whose path is also the prefix of callDetailAddNote's POST target.
     */
    @GET("/communication/details")
    Observable<ContactsCallLogDetailResult> contactsCallDetail(@QueryMap Map<String, Object> options);

    /**
     * Posts a note under /communication/details/ and answers with ContactsNoteResult. As with
     * every POST here, each subscription sends another note.
     */
    @POST("/communication/details/addNote")
    Observable<ContactsNoteResult> callDetailAddNote(@Body Map<String, Object> options);

    /**
     * POSTs call records as a body map. Re-subscribing re-sends them, so keep to one subscription
     * per save.
     */
    @POST("/communication/saveCallRecords")
    Observable<ContactsSaveCallRecordsResult> saveCallRecords(@Body Map<String, Object> options);

    /*-------------------------------联系人-------end-----------------------------------------------------------------*/

    /** 通用接口 */
    @GET
    Observable<MobileTransImageCheckResult> mobileTransImageCheck(@Url String url,@QueryMap Map<String, Object> options);

    /*---------------------------------------------跟进记录-----start-----------------------------------------------*/
    /**
     * 二手房楼盘查找
     */
    @GET
    Observable<FollowUpHouseSearchResult> urlFollowUpSearchHouseList(@Url String url,@QueryMap Map<String, Object> options);

    /**
     * 二手房查找楼盘
     */
    @GET
    Observable<CompanyCommunityListResult> urlFollowUpSearchHouse(@Url String url,@QueryMap Map<String, Object> options);

    /**
     * 保存跟进记录（二手房）
     */
    @POST
    Observable<FollowUpSaveRecordsResult> urlFollowUpRecordsHouseSave(@Url String url,@Body Map<String, Object> options);
    /**
     * 保存跟进记录（客源）
     */
    @POST
    Observable<FollowUpSaveRecordsResult> urlFollowUpRecordsCustomerSave(@Url String url,@Body Map<String, Object> options);
    /*---------------------------------------------跟进记录-----end-----------------------------------------------*/



}
