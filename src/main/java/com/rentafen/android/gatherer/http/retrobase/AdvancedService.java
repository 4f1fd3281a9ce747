/*
 * Declares the HTTP endpoints for contacts and call logs, attendance, work tasks, community and
 * building data, map search, and registering, editing and changing the status of rent and
 * second-hand customers and houses. Retrofit turns each annotated method into one request. GET
 * methods put every map entry into the query string, and POST methods send the whole map as the
 * request body. Each method returns an RxJava Observable that emits the parsed result, and with
 * Retrofit's RxJava adapter the request runs only when that Observable is subscribed. The
 * interface keeps no state between calls.
 */
package com.rentafen.android.gatherer.http.retrobase;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.https.CompanyHouseMainInfoResult;
import com.rentafen.android.gatherer.http.https.RegisterRentHousePropertiesResult;
import com.rentafen.android.gatherer.http.result.AlternateTelNumResult;
import com.rentafen.android.gatherer.http.result.BuildingInputAuthorityResult;
import com.rentafen.android.gatherer.http.result.CheckInListResult;
import com.rentafen.android.gatherer.http.result.CheckinDetailResult;
import com.rentafen.android.gatherer.http.result.CommonResult;
import com.rentafen.android.gatherer.http.result.CommunityIsExistResult;
import com.rentafen.android.gatherer.http.result.CompanyCustomerMainInfoResult;
import com.rentafen.android.gatherer.http.result.CompanyCustomerRegisterResult;
import com.rentafen.android.gatherer.http.result.CompanyCustomerRepeatCheckResult;
import com.rentafen.android.gatherer.http.result.CompanyHouseRegisterBuildingDataResult;
import com.rentafen.android.gatherer.http.result.CompanyHouseRegisterResult;
import com.rentafen.android.gatherer.http.result.CompanyHouseRepeatCheckResult;
import com.rentafen.android.gatherer.http.result.CompanyRegisterCommunityResult;
import com.rentafen.android.gatherer.http.result.MapSearchCommunityDetailsResult;
import com.rentafen.android.gatherer.http.result.MapSearchMarkerResult;
import com.rentafen.android.gatherer.http.result.PublicOrPersonResult;
import com.rentafen.android.gatherer.http.result.RegisterRentCustomerPropertiesResult;
import com.rentafen.android.gatherer.http.result.RegisterSecondCustomerPropertiesResult;
import com.rentafen.android.gatherer.http.result.RegisterSecondHousePropertiesResult;
import com.rentafen.android.gatherer.http.result.SaveCheckinResult;
import com.rentafen.android.gatherer.http.result.TaskListResult;
import com.rentafen.android.gatherer.http.result.UncompletedTaskListResult;
import com.rentafen.android.gatherer.http.result.UnfinishedWorkCountInCurrentDayResult;
import com.rentafen.android.gatherer.http.result.WorkDaysInCurrentMonthResult;
import com.rentafen.android.gatherer.module.community.model.http.AddBuildingResult;
import com.rentafen.android.gatherer.module.community.model.http.BuildingListResult;
import com.rentafen.android.gatherer.module.community.model.http.CommunitySquareDetailResult;
import com.rentafen.android.gatherer.module.community.model.http.CommunitySquareListResult;
import com.rentafen.android.gatherer.module.community.model.http.CommunitySquareRegConfResult;
import com.rentafen.android.gatherer.module.community.model.http.EditPermissionResult;
import com.rentafen.android.gatherer.module.community.model.http.PrivateCommunityListResult;
import com.rentafen.android.gatherer.module.community.model.http.SaveCommunitySquareResult;
import com.rentafen.android.gatherer.module.community.model.local.PublicLibraryCommunityInfo;
import com.rentafen.android.gatherer.module.contacts.model.ContactsCallLogDetailResult;
import com.rentafen.android.gatherer.module.contacts.model.ContactsCallLogResult;
import com.rentafen.android.gatherer.module.contacts.model.ContactsEmployeeDetailResult;
import com.rentafen.android.gatherer.module.contacts.model.ContactsNoteResult;
import com.rentafen.android.gatherer.module.contacts.model.ContactsOrganizationResult;
import com.rentafen.android.gatherer.module.contacts.model.ContactsSaveCallRecordsResult;
import com.rentafen.android.gatherer.module.contacts.model.ContactsSmallNumConfigureResult;
import com.rentafen.android.gatherer.module.contacts.model.RecentContactsResult;
import com.rentafen.android.gatherer.module.home.model.http.WorkbenchConfResult;
import com.rentafen.android.gatherer.module.task.model.TaskDetailDataResult;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface AdvancedService  {
    //=====================招揽登录 HTTP方法 start===========================

    //查询公盘小号
    @GET("/communication/privacy/getSmallPhoneNumber")
    Observable<AlternateTelNumResult> getSmallPhoneNumber(
            @QueryMap Map<String, Object> params);
    //查询经纪人详情
    @GET("/company/employee/details")
    Observable<ContactsEmployeeDetailResult> contactsEmployeeDetail(
            @QueryMap Map<String, Object> params);
    //查询经纪人信息列表
    @GET("/company/organization/structure")
    Observable<ContactsOrganizationResult> contactsOrganizationList(
            @QueryMap Map<String, Object> params);
    //最近通话的联系人
    @GET("/communication/recentContacts")
    Observable<RecentContactsResult> recentContactsList(
            @QueryMap Map<String, Object> params);
    //输入号码/姓名/房源编号等，查询经纪人信息
    @GET("/company/employee/search")
    Observable<RecentContactsResult> contactsEmployeeSearch(
            @QueryMap Map<String, Object> params);
    //保存或更新轨迹点
    @POST("/work/attendance/operation")
    Observable<CommonResult> attendanceRelation(
            @Body Map<String, Object> params);
    //获取本月有的考勤列表数据
    @GET("/attendance/list")
    Observable<CheckInListResult> getCheckInList(
            @QueryMap Map<String, Object> params);
    //查询当前月份有工作的天数
    @GET("/work/hasWorkDaysInCurrentMonth")
    Observable<WorkDaysInCurrentMonthResult> getHasWorkDaysInCurrentMonth(
            @QueryMap Map<String, Object> params);
    //查询当前日历的数据
    @GET("/attendance/calendarShow")
    Observable<WorkDaysInCurrentMonthResult> attendanceCalendarShow(
            @QueryMap Map<String, Object> params);
    //保存当前考勤
    @POST("/attendance/save")
    Observable<SaveCheckinResult> attendanceSave(
            @Body Map<String, Object> params);
    //考勤详情
    @GET("/attendance/detail")
    Observable<CheckinDetailResult> attendanceDetail(
            @QueryMap Map<String, Object> params);
    //获取小区户型配置接口
    @GET("/communitySquare/getParameterConfiguration")
    Observable<CommunitySquareRegConfResult> getCommunitySquareConf(
            @QueryMap Map<String, Object> params);
    //添加户型
    @POST("./communitySquare/buildingUnit/add")
    Observable<AddBuildingResult> addBuilding(
            @Body Map<String, Object> params);
    //查询楼栋户型数据
    @GET("./communitySquare/buildingUnit/v2/list")
    Observable<BuildingListResult> queryBuilding(
            @QueryMap Map<String, Object> params);
    //查询楼栋户型录入时的权限图
    @GET("./company/buildingdata/configuration")
    Observable<BuildingInputAuthorityResult> requestCompanyRegisterBuildingInputAuthority(
            @QueryMap Map<String, Object> params);
    //批量删除楼栋户型数据
    @POST("./communitySquare/buildingUnit/delete")
    Observable<BaseResult> deleteBuilding(
            @Body Map<String, Object> params);
    //查询小区是否是私有化用户/是否已经创建库小区，验证推荐词
    @GET("./communitySquare/isExist")
    Observable<CommunityIsExistResult> queryIsExist(
            @QueryMap Map<String, Object> params);
    //小区权限Api
    @GET("./permission/canEditCommunity")
    Observable<EditPermissionResult> queryPermision(
            @QueryMap Map<String, Object> params);
    //公共户型库搜索小区Api
    @GET("./communitySquare/public/findCommunityByCommId")
    Observable<PublicLibraryCommunityInfo> publicLibraryCommunitySearch(
            @QueryMap Map<String, Object> params);
    //保存自有户型小区
    @POST("/communitySquare/save")
    Observable<SaveCommunitySquareResult> saveCommunitySquare(
            @Body Map<String, Object> params);
    //我的户型库
    @GET("/communitySquare/list")
    Observable<CommunitySquareListResult> communitySquareList(
            @QueryMap Map<String, Object> params);
    //我的户型小区详情
    @GET("/communitySquare/details")
    Observable<CommunitySquareDetailResult> communitySquareDetail(
            @QueryMap Map<String, Object> params);
    //获取群码小区列表
    @GET("/communitySquare/private/getCommunityInfo")
    Observable<PrivateCommunityListResult> searchPrivateCommunityList(
            @QueryMap Map<String, Object> params);
    //查询楼栋户型基础数据
    @GET("./communitySquare/buildingUnit/v2/list")
    Observable<CompanyHouseRegisterBuildingDataResult> queryBuildingList(
            @QueryMap Map<String, Object> params);
    //获取地图找房详情列表
    @GET("/map/lookingForHouses/list")
    Observable<MapSearchCommunityDetailsResult> getMapSearchCommunityDetailsList(
            @QueryMap Map<String, Object> params);
    //获取地图找房数据
    @GET("/map/lookingForHouses")
    Observable<MapSearchMarkerResult> getMapSearchMarkerList(
            @QueryMap Map<String, Object> params);

    //获取小号配置参数
    @GET("/configuration/xiaohao")
    Observable<ContactsSmallNumConfigureResult> contactsSmallNumConfigure(
            @QueryMap Map<String, Object> params);
    //获取工作台配置参数
    @GET("/configuration/workbench")
    Observable<WorkbenchConfResult> getWorkbenchConf(
            @QueryMap Map<String, Object> params);

    //保存通话记录
    @POST("/communication/saveCallRecords")
    Observable<ContactsSaveCallRecordsResult> saveCallRecords(
            @Body Map<String, Object> params);
    //获取经纪人通话记录
    @GET("/communication/list")
    Observable<ContactsCallLogResult> contactsCallLog(
            @QueryMap Map<String, Object> params);

    //获取经纪人通话记录详情
    @GET("/communication/details")
    Observable<ContactsCallLogDetailResult> contactsCallDetail(
            @QueryMap Map<String, Object> params);
    //添加通话记录备注
    @POST("/communication/details/addNote")
    Observable<ContactsNoteResult> callDetailAddNote(
            @Body Map<String, Object> params);

    //获取工作列表
    @GET("/work/list")
    Observable<TaskListResult> getTaskList(
            @QueryMap Map<String, Object> params);

    //获取未完成工作列表
    @GET("/work/unCompletedWorkList")
    Observable<UncompletedTaskListResult> getUnCompletedWorkList(
            @QueryMap Map<String, Object> params);

    //获取工作详情
    @GET("/work/workDetail")
    Observable<TaskDetailDataResult> taskDetail(
            @QueryMap Map<String, Object> params);

    //新建工作
    @POST("/work/add")
    Observable<CommonResult> taskBuild(
            @Body Map<String, Object> params);

    //完工
    @POST("/work/finish")
    Observable<CommonResult> taskFinished(
            @Body Map<String, Object> params);

    //编辑
    @POST("/work/edit")
    Observable<CommonResult> taskEdit(
            @Body Map<String, Object> params);

    //删除
    @POST("/work/delete")
    Observable<CommonResult> workDelete(
            @Body Map<String, Object> params);

    //获取当日未完成跟进数
    @GET("/work/unfinishedWorkCountInCurrentDay")
    Observable<UnfinishedWorkCountInCurrentDayResult> getUnfinishedWorkCountInCurrentDay(
            @QueryMap Map<String, Object> params);

    //获取应跟进列表
    @GET("/work/customer/uncompletedFollowList")
    Observable<UncompletedTaskListResult> workCustomerUncompletedFollowList(
            @QueryMap Map<String, Object> params);
    //获取企业客源配置项
    @GET("/rentCustomer/getCompanyConfiguration")
    Observable<PublicOrPersonResult> companyRentCustomerPublicOrPersonalAuthority(
            @QueryMap Map<String, Object> params);

    //获取出租客源检查重复的接口
    @GET("/rentCustomer/checkCustomerDuplicate")
    Observable<CompanyCustomerRepeatCheckResult> companyRentCustomerCheckRepeat(
            @QueryMap Map<String, Object> params);

    //获取出租客源录入参数配置
    @GET("/rentCustomer/getParameterConfiguration")
    Observable<RegisterRentCustomerPropertiesResult> requestCompanyRegisterRentCustomerProperties(
            @QueryMap Map<String, Object> params);

    //新增出租客源
    @POST("/rentCustomer/saveCustomer")
    Observable<CompanyCustomerRegisterResult> saveCompanyRentCustomerRegister(
            @Body Map<String, Object> params);

    /**
     * Saves a rent customer's core fields, while base fields go to
     * /rentCustomer/editBaseInformation. A change that touches both kinds therefore needs both
     * calls, each with its own body map. Both edits return a bare BaseResult with no updated
     * record, so current values come back only from a new getCoreInformation request through
     * requestCompanyRentCustomerMainInfo. The second-hand customer methods below follow the same
     * pattern under /customer.
     */
    @POST("/rentCustomer/editCoreInformation")
    Observable<BaseResult> saveCompanyRentCustomerCoreEdited(
            @Body Map<String, Object> params);

    //编辑出租客源基本信息
    @POST("/rentCustomer/editBaseInformation")
    Observable<BaseResult> saveCompanyRentCustomerEdited(
            @Body Map<String, Object> params);

    //获取出租客源详情(二手客源、出租客源、二手房源、出租房源详情接口返回参数一样,url不同)
    @GET("/rentCustomer/getCoreInformation")
    Observable<CompanyCustomerMainInfoResult> requestCompanyRentCustomerMainInfo(
            @QueryMap Map<String, Object> params);

    //变更出租客源配置
    @POST("/rentCustomer/changeCustomerStatus")
    Observable<BaseResult> companyRentCustomerChangeStatus(
            @Body Map<String, Object> params);

    //获取企业配置项
    @GET("/customer/getCompanyConfiguration")
    Observable<PublicOrPersonResult> companySecondCustomerPublicOrPersonalAuthority(
            @QueryMap Map<String, Object> params);

    //获取二手客源检查重复的接口
    @GET("/customer/checkCustomerDuplicate")
    Observable<CompanyCustomerRepeatCheckResult> companySecondCustomerCheckRepeat(
            @QueryMap Map<String, Object> params);

    //获取二手客源录入参数配置
    @GET("/customer/getParameterConfiguration")
    Observable<RegisterSecondCustomerPropertiesResult> requestCompanyRegisterSecondCustomerProperties(
            @QueryMap Map<String, Object> params);
    //新增二手客源
    @POST("/customer/saveCustomer")
    Observable<CompanyCustomerRegisterResult> saveCompanySecondCustomerRegister(
            @Body Map<String, Object> params);

    /**
     * Second-hand counterpart of the rent customer core edit. The /customer endpoints repeat the
     * /rentCustomer set one for one with identical last path segments: configuration, duplicate
     * check, parameter configuration, save, core and base edits, detail and status change. They
     * share CompanyCustomerRepeatCheckResult, CompanyCustomerRegisterResult and
     * CompanyCustomerMainInfoResult, and differ only in the parameter configuration type. Because
     * of this, only the method chosen decides which customer kind a request touches. For both
     * customer kinds the duplicate check is a GET that sends its map as query parameters, unlike
     * the house checks further down, which POST a body.
     */
    @POST("/customer/editCoreInformation")
    Observable<BaseResult> saveCompanySecondCustomerCoreEdited(
            @Body Map<String, Object> params);
    //编辑二手客源基本信息
    @POST("/customer/editBaseInformation")
    Observable<BaseResult> saveCompanySecondCustomerEdited(
            @Body Map<String, Object> params);

    //获取二手客源详情(二手客源、出租客源、二手房源、出租房源详情接口返回参数一样,url不同)
    @GET("/customer/getCoreInformation")
    Observable<CompanyCustomerMainInfoResult> requestCompanySecondCustomerMainInfo(
            @QueryMap Map<String, Object> params);

    //变更二手客源配置
    @POST("/customer/changeCustomerStatus")
    Observable<BaseResult> companySecondCustomerChangeStatus(
            @Body Map<String, Object> params);

    //获取出租小区搜索列表
    @GET("/community/searchCommunities")
    Observable<CompanyRegisterCommunityResult> companyCustomerRegisterCommunitySearch(
            @QueryMap Map<String, Object> params);
    //搜索公共小区
    @GET("/community/searchPublicCommunity")
    Observable<CompanyRegisterCommunityResult> companyHouseRegisterCommunitySearch(
            @QueryMap Map<String, Object> params);
    //获取企业房源录入参数配置
    @GET("/rentResource/getParamConfig")
    Observable<RegisterRentHousePropertiesResult> requestCompanyRegisterRentHouseProperties(
            @QueryMap Map<String, Object> params);

    //获取出租房源检查重复的接口
    @POST("/rentResource/isRepeat")
    Observable<CompanyHouseRepeatCheckResult> companyRentHouseCheckRepeat(
            @Body Map<String, Object> params);

    //保存出租房
    @POST("/rentResource/saveRentHouse")
    Observable<CompanyHouseRegisterResult> saveCompanyRentHouseRegister(
            @Body Map<String, Object> params);

    //编辑出租房源基本信息
    @POST("/rentResource/editBaseInfo")
    Observable<BaseResult> saveCompanyRentHouseEdited(
            @Body Map<String, Object> params);

    /**
     * Saves a rent house's core fields and is paired with /rentResource/editBaseInfo for base
     * fields. Both return a bare BaseResult, and current values come back only through
     * requestCompanyRentHouseMainInfo on /rentResource/getCoreInfoApp. House paths use Info,
     * getParamConfig and getHouseConfig where the customer paths use Information,
     * getParameterConfiguration and getCompanyConfiguration. The two families therefore differ in
     * more than their prefix. The rent house duplicate check above is a POST with a body map
     * rather than a query string.
     */
    @POST("/rentResource/editCoreInfo")
    Observable<BaseResult> saveCompanyRentHouseCoreEdited(
            @Body Map<String, Object> params);

    //获取出租房源详情
    @GET("/rentResource/getCoreInfoApp")
    Observable<CompanyHouseMainInfoResult> requestCompanyRentHouseMainInfo(
            @QueryMap Map<String, Object> params);

    //变更出租房源配置
    @POST("/rentResource/changeHouseStatus")
    Observable<BaseResult> companyRentHouseChangeStatus(
            @Body Map<String, Object> params);

    //获取企业配置项
    @GET("/rentResource/getHouseConfig")
    Observable<PublicOrPersonResult> companyRentHousePublicOrPersonalAuthority(
            @QueryMap Map<String, Object> params);

    //获取二手房源检查重复的接口
    @POST("/houseResource/isRepeat")
    Observable<CompanyHouseRepeatCheckResult> companySecondHouseCheckRepeat(
            @Body Map<String, Object> params);

    //获取二手房源录入参数配置
    @GET("/houseResource/getParamConfig")
    Observable<RegisterSecondHousePropertiesResult> requestCompanyRegisterSecondHouseProperties(
            @QueryMap Map<String, Object> params);
    //新增二手房源
    @POST("/houseResource/saveCpnHouse")
    Observable<CompanyHouseRegisterResult> saveCompanySecondHouseRegister(
            @Body Map<String, Object> params);
    //编辑二手房源基本信息
    @POST("/houseResource/editBaseInfo")
    Observable<BaseResult> saveCompanySecondHouseEdited(
            @Body Map<String, Object> params);

    /**
     * Saves a second-hand house's core fields and mirrors the /rentResource methods under
     * /houseResource with the same result types: CompanyHouseRepeatCheckResult,
     * CompanyHouseRegisterResult, CompanyHouseMainInfoResult and BaseResult. Registration is the
     * only path whose last segment differs between the two, saveCpnHouse here against
     * saveRentHouse for rent houses. The house configuration reads, like the customer ones, all
     * parse into PublicOrPersonResult, so that one type serves all four configuration endpoints
     * across rent and second-hand customers and houses.
     */
    @POST("/houseResource/editCoreInfo")
    Observable<BaseResult> saveCompanySecondHouseCoreEdited(
            @Body Map<String, Object> params);

    //获取二手房源详情
    @GET("/houseResource/getCoreInfoApp")
    Observable<CompanyHouseMainInfoResult> requestCompanySecondHouseMainInfo(
            @QueryMap Map<String, Object> params);

    //变更二手房源配置
    @POST("/houseResource/changeHouseStatus")
    Observable<BaseResult> companySecondHouseChangeStatus(
            @Body Map<String, Object> params);

    //获取企业配置项
    @GET("/houseResource/getHouseConfig")
    Observable<PublicOrPersonResult> companySecondHousePublicOrPersonalAuthority(
            @QueryMap Map<String, Object> params);
    //=====================招揽登录 HTTP方法 end===========================
}
