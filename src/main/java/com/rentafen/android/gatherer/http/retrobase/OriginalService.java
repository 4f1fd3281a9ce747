/*
 * Declares the Retrofit contract behind the app's HTTP calls. Each method pairs one request form
 * with a typed result delivered through an RxJava 1 Observable: either a GET whose parameter map
 * becomes the query string, or a POST whose map is serialized as the request body. No annotation
 * names a path, so the caller passes the target url at every call, and the same method can reach
 * any endpoint; the return type alone tells the body converter what shape to parse. Retrofit
 * generates the implementation at runtime, so the Retrofit instance must have an RxJava 1 call
 * adapter and a body converter registered. A request is sent only when the returned Observable is
 * subscribed, once per subscription.
 */
package com.rentafen.android.gatherer.http.retrobase;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.network.update.ForceUpdateResult;
import com.rentafen.android.gatherer.http.result.AlternateTelNumResult;
import com.rentafen.android.gatherer.http.result.AvatarResult;
import com.rentafen.android.gatherer.http.result.BannerResult;
import com.rentafen.android.gatherer.http.result.BatReleaseRentHouseDetailsResult;
import com.rentafen.android.gatherer.http.result.BatReleasedHouseDetailSecondPublishSitesResult;
import com.rentafen.android.gatherer.http.result.BatReleasedHouseDetailSecondResult;
import com.rentafen.android.gatherer.http.result.BatReleasedHouseListSecondDeleteResult;
import com.rentafen.android.gatherer.http.result.BatReleasedHouseLogSecondResult;
import com.rentafen.android.gatherer.http.result.BuildCooperationResult;
import com.rentafen.android.gatherer.http.result.BuildPingSecondHandSellCorpResult;
import com.rentafen.android.gatherer.http.result.CertificationResult;
import com.rentafen.android.gatherer.http.result.ChangeTelphoneResult;
import com.rentafen.android.gatherer.http.result.CheckPersonResult;
import com.rentafen.android.gatherer.http.result.CheckPrivacyCallOffResult;
import com.rentafen.android.gatherer.http.result.CollectCompanyHouseResult;
import com.rentafen.android.gatherer.http.result.CollectHouseResourceResult;
import com.rentafen.android.gatherer.http.result.CommonResult;
import com.rentafen.android.gatherer.http.result.CommunityListResult;
import com.rentafen.android.gatherer.http.result.CompanyApplyStateResult;
import com.rentafen.android.gatherer.http.result.CompanyCommunityListResult;
import com.rentafen.android.gatherer.http.result.CompanyHouseListResult;
import com.rentafen.android.gatherer.http.result.CompanyLinkResult;
import com.rentafen.android.gatherer.http.result.CompanyRentClientListResult;
import com.rentafen.android.gatherer.http.result.CompanyRentHouseCustomerDetailsResult;
import com.rentafen.android.gatherer.http.result.CompanyRentHouseDetailsResult;
import com.rentafen.android.gatherer.http.result.CompanyRentHouseListResult;
import com.rentafen.android.gatherer.http.result.CompanySecondClientListResult;
import com.rentafen.android.gatherer.http.result.CompanySecondHouseCustomerDetailsResult;
import com.rentafen.android.gatherer.http.result.CompanySecondHouseDetailsResult;
import com.rentafen.android.gatherer.http.result.CompanySecondHouseListResult;
import com.rentafen.android.gatherer.http.result.CompanyWorkSearchCustomerListResult;
import com.rentafen.android.gatherer.http.result.CustomerConfigurationResult;
import com.rentafen.android.gatherer.http.result.CustomerMainInfoResult;
import com.rentafen.android.gatherer.http.result.DistributionRecordResult;
import com.rentafen.android.gatherer.http.result.FeedbackResult;
import com.rentafen.android.gatherer.http.result.FilterBarResult;
import com.rentafen.android.gatherer.http.result.GatherHouseCommunityListResult;
import com.rentafen.android.gatherer.http.result.GatherHouseListSecondDupteResult;
import com.rentafen.android.gatherer.http.result.GetBlockConfigurationResult;
import com.rentafen.android.gatherer.http.result.GetContactsResult;
import com.rentafen.android.gatherer.http.result.GetUserInfoResult;
import com.rentafen.android.gatherer.http.result.HouseCollectionDetailsResult;
import com.rentafen.android.gatherer.http.result.HouseResourceConfigurationResult;
import com.rentafen.android.gatherer.http.result.HouseResourceMainInfoResult;
import com.rentafen.android.gatherer.http.result.IfFirstContractResult;
import com.rentafen.android.gatherer.http.result.LeftTimeResult;
import com.rentafen.android.gatherer.http.result.LoginResult;
import com.rentafen.android.gatherer.http.result.LogoutResult;
import com.rentafen.android.gatherer.http.result.MassPublishRentListResult;
import com.rentafen.android.gatherer.http.result.MassPublishSecondHandListResult;
import com.rentafen.android.gatherer.http.result.MatchSecondHouseBuyDetailsResult;
import com.rentafen.android.gatherer.http.result.MatchSecondHouseBuyListResult;
import com.rentafen.android.gatherer.http.result.MatchSecondHouseSaleDetailsResult;
import com.rentafen.android.gatherer.http.result.MatchSecondHouseSaleListResult;
import com.rentafen.android.gatherer.http.result.MyPingBuyListResult;
import com.rentafen.android.gatherer.http.result.MyPingBuyMatchListResult;
import com.rentafen.android.gatherer.http.result.MyPingSecondHandBuyCorpsListResult;
import com.rentafen.android.gatherer.http.result.MyPingSecondHandBuyResDetailResult;
import com.rentafen.android.gatherer.http.result.MyPingSellCooperationResult;
import com.rentafen.android.gatherer.http.result.MyPingSellListResult;
import com.rentafen.android.gatherer.http.result.MyPingSellMatchListResult;
import com.rentafen.android.gatherer.http.result.NewFxHouseDetailResult;
import com.rentafen.android.gatherer.http.result.NewFxHouseListResult;
import com.rentafen.android.gatherer.http.result.NewHouseCityListResult;
import com.rentafen.android.gatherer.http.result.NewHouseDistributionCheckAllowBookResult;
import com.rentafen.android.gatherer.http.result.NewHouseDistributionDetailResult;
import com.rentafen.android.gatherer.http.result.NewHouseDistributionListResult;
import com.rentafen.android.gatherer.http.result.NewestPersonalHouseResult;
import com.rentafen.android.gatherer.http.result.NotifyDetailsResult;
import com.rentafen.android.gatherer.http.result.NotifyTotalResult;
import com.rentafen.android.gatherer.http.result.OpenCityResult;
import com.rentafen.android.gatherer.http.result.PFPKBuyRegisterConf;
import com.rentafen.android.gatherer.http.result.PFPKCommentConfResult;
import com.rentafen.android.gatherer.http.result.PFPKEntryResult;
import com.rentafen.android.gatherer.http.result.PFPKPublishBuyResult;
import com.rentafen.android.gatherer.http.result.PFPKPublishSellResult;
import com.rentafen.android.gatherer.http.result.PFPKSellRegisterConf;
import com.rentafen.android.gatherer.http.result.PingMyShopUrlResult;
import com.rentafen.android.gatherer.http.result.PingOtherBuyResDetailResult;
import com.rentafen.android.gatherer.http.result.PingSaleDetailsResult;
import com.rentafen.android.gatherer.http.result.PingSecondHandSystemBuyResDetailResult;
import com.rentafen.android.gatherer.http.result.PortCanUnbindResult;
import com.rentafen.android.gatherer.http.result.PortListResult;
import com.rentafen.android.gatherer.http.result.RealNameResult;
import com.rentafen.android.gatherer.http.result.RedPointIfShowResult;
import com.rentafen.android.gatherer.http.result.ReferenceFriendResult;
import com.rentafen.android.gatherer.http.result.RefreshTokenResult;
import com.rentafen.android.gatherer.http.result.RegionConfigResult;
import com.rentafen.android.gatherer.http.result.RegisterSecondHouseResult;
import com.rentafen.android.gatherer.http.result.RemindLeftTimesResult;
import com.rentafen.android.gatherer.http.result.RentClientConfigurationResult;
import com.rentafen.android.gatherer.http.result.RentHouseParameterListResult;
import com.rentafen.android.gatherer.http.result.RentResourceConfigurationResult;
import com.rentafen.android.gatherer.http.result.ReportActionResult;
import com.rentafen.android.gatherer.http.result.ReportPopularizeResult;
import com.rentafen.android.gatherer.http.result.ResetPwdResult;
import com.rentafen.android.gatherer.http.result.SecondCheckStocksResult;
import com.rentafen.android.gatherer.http.result.SecondHouseParameterListResult;
import com.rentafen.android.gatherer.http.result.SecondHouseSiteCommunityInThreeNetResult;
import com.rentafen.android.gatherer.http.result.SecondHouseSiteCommunityListResult;
import com.rentafen.android.gatherer.http.result.SecondPublishV2Result;
import com.rentafen.android.gatherer.http.result.SecondPublishableSitesV2Result;
import com.rentafen.android.gatherer.http.result.SelectBarDistrictResult;
import com.rentafen.android.gatherer.http.result.SelectDepartmentResult;
import com.rentafen.android.gatherer.http.result.SendVerifyAfterLoginResult;
import com.rentafen.android.gatherer.http.result.SendVerifyResult;
import com.rentafen.android.gatherer.http.result.SettingResult;
import com.rentafen.android.gatherer.http.result.ThirdAuthLinkResult;
import com.rentafen.android.gatherer.http.result.ThirdLoginUserResult;
import com.rentafen.android.gatherer.http.result.VerifyCodeResult;
import com.rentafen.android.gatherer.http.result.WorkSpaceWebLinkResult;
import com.rentafen.android.gatherer.module.home.model.MobileTransImageCheckResult;
import com.rentafen.android.gatherer.module.secondhandhouse.model.FollowUpHouseSearchResult;
import com.rentafen.android.gatherer.module.secondhandhouse.model.FollowUpPersonResult;
import com.rentafen.android.gatherer.module.secondhandhouse.model.FollowUpRecordsResult;
import com.rentafen.android.gatherer.module.secondhandhouse.model.FollowUpSaveRecordsResult;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface OriginalService {

    /**
     * 微信登录
     */
    @POST
    Observable<ThirdLoginUserResult> weixinLogin(@Url String url, @Body Map<String, Object> params);

    /**
     * 获取短信验证码(只用于注册)
     */
    @POST
    Observable<SendVerifyResult> sendVerify(@Url String url, @Body Map<String, Object> params);

    /**
     * 获取函数在已注册情况下调用的验证码发送接口
     */
    @GET
    Observable<SendVerifyAfterLoginResult> getVerifyAfterLogin(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * 城市选择
     */
    @GET
    Observable<OpenCityResult> openCities(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * 找回密码 - 获取验证码
     */
    @GET
    Observable<VerifyCodeResult> verifyCodeByPhoneNum(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * 重置密码
     */
    @POST
    Observable<ResetPwdResult> ResetPwd(@Url String url, @Body Map<String, Object> params);

    /**
     * 登录验证
     */
    @POST
    Observable<LoginResult> authorizeCompany(@Url String url, @Body Map<String, Object> params);

    /**
     * Query values are typed Object and are turned into text by Retrofit's string conversion,
     * which is toString unless a registered converter supplies its own. So an Integer 20 is sent
     * as "20", and a List [1, 2] is sent as the one value "[1, 2]" rather than as repeated keys. A
     * null key or null value makes Retrofit throw IllegalArgumentException while building the
     * request, so optional parameters with no value must be left out of the map, not put in as
     * null.
     */
    @GET
    Observable<GetUserInfoResult> showUserInfo(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * The whole map goes to the request-body converter configured on the Retrofit instance, so the
     * wire format, key order and treatment of null values in the body are decided by that
     * converter, not by this interface. Unlike a query map, values keep their types here, so a
     * nested Map or List can reach the server as nested data when the converter supports it.
     */
    @POST
    Observable<BaseResult> updateUserInfo(@Url String url, @Body Map<String, Object> params);

    /**
     * 更新头像
     */
    @POST
    Observable<AvatarResult> updateAvatar(@Url String url, @Body Map<String, Object> params);

    /**
     * The Observable is cold: calling this method sends nothing, subscribing sends the request,
     * and each later subscription sends it again. A retry operator or two subscribers on one
     * Observable therefore produce two separate token requests. Unsubscribing before the response
     * arrives cancels the underlying HTTP call, so no result is delivered afterwards.
     */
    @POST
    Observable<RefreshTokenResult> refreshToken(@Url String url, @Body Map<String, Object> params);

    /**
     * With the RxJava 1 adapter, a response whose HTTP status is outside 200 to 299 is not parsed
     * into BaseResult; it ends the stream through onError with an HttpException. Code that only
     * inspects fields of the parsed result therefore never sees failures the server reports by
     * status code, and must handle them in onError.
     */
    @POST
    Observable<BaseResult> redPointDismissRequest(@Url String url, @Body Map<String, Object> params);

    @POST
    Observable<BaseResult> portBindSouFang(@Url String url, @Body Map<String, Object> params);

    /**
     * Query parameters are appended after any query already present in url, so url "list?type=1"
     * with map {page=2} requests "list?type=1&page=2". The added parameters follow the map's
     * iteration order, which is arbitrary for a HashMap and insertion order for a LinkedHashMap. A
     * key that is both in the url and in the map is sent twice.
     */
    @GET
    Observable<PortListResult> portManageList(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Retrofit reads the map when the request is built, which with the RxJava 1 adapter happens at
     * each subscription rather than at this method call. Changing the map between calling this
     * method and subscribing, or between two subscriptions, changes what is sent.
     */
    @POST
    Observable<BaseResult> unboundingPort(@Url String url, @Body Map<String, Object> params);

    @GET
    Observable<PortCanUnbindResult> checkIsCanUnbind(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Requests run on the subscribing thread unless the call adapter was created with a scheduler
     * or the caller adds subscribeOn. Subscribing on the Android main thread with neither makes
     * the synchronous network call fail with NetworkOnMainThreadException under Android's default
     * settings, and that failure reaches onError.
     */
    @GET
    Observable<ForceUpdateResult> checkVersion(@Url String url, @QueryMap Map<String, Object> params);
    /**
     * 登出
     */
    @GET
    Observable<LogoutResult> logout(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * 查询状态
     */
    @GET
    Observable<CompanyApplyStateResult> applyCompanyState(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Any failure, from a missing network to a body the converter cannot parse, ends the
     * Observable through onError without an onNext. In RxJava 1, subscribing with only an onNext
     * action turns such a failure into an OnErrorNotImplementedException, so every subscriber of
     * this or any other method here needs an error handler.
     */
    @POST
    Observable<FeedbackResult> feedback(@Url String url, @Body Map<String, Object> params);

    /**
     * Shares WorkSpaceWebLinkResult and its exact parameter list with workspacePropagateLink
     * below, so the two methods are interchangeable as far as Retrofit is concerned. Only the url
     * each caller passes sends them to different endpoints, and a result parsed from either can be
     * handled by the same code.
     */
    @GET
    Observable<WorkSpaceWebLinkResult> workspaceCalcLink(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * 验证写字楼推广链接
     */
    @GET
    Observable<WorkSpaceWebLinkResult> workspacePropagateLink(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * An empty map is accepted and sends url with no added parameters; only null keys or values
     * are rejected. Retrofit also rejects a null map itself, so callers with no parameters must
     * still pass an empty map.
     */
    @GET
    Observable<PFPKEntryResult> pfpkEnterVisible(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * 同城版-获取房源采集列表
     */
    @GET
    Observable<CollectHouseResourceResult> collectHouseRecourse(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * 同城版-获取房源采集列表说明图
     */
    @GET
    Observable<HouseCollectionDetailsResult> showCollectHouseDetails(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Nothing in the signature ties BannerResult to a particular endpoint, so the compiler cannot
     * catch a url whose response has another shape. How a mismatch shows up, as an error or as a
     * result with missing fields, depends on the body converter.
     */
    @GET
    Observable<BannerResult> bannerList(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * 同城版-房源资源配置项
     */
    @GET
    Observable<HouseResourceConfigurationResult> houseResourceConfiguration(@Url String url,
                                                                            @QueryMap Map<String, Object> params);

    /**
     * The same url may be called through different methods here, and each subscription is
     * independent, so this interface keeps no cache, session or shared state between calls.
     * Anything such as an authorization header must come from the client the Retrofit instance was
     * built with, or from the map itself.
     */
    @GET
    Observable<ReportPopularizeResult> reportPromoting(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * 同城版- 获取历史领号列表
     */
    @GET
    Observable<DistributionRecordResult> getDistributionRecord(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * 同城版-根据房源ID获取房源再线
     */
    @GET
    Observable<HouseResourceMainInfoResult> getHouseMainInfo(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * 同城版-城市区属,商圈、板块
     */
    @GET
    Observable<SelectBarDistrictResult> conditionDistrictUrl(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * 二手房-待发布列表
     */
    @GET
    Observable<MassPublishSecondHandListResult> batReleasedHouseList(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * 二手房-待发布房源详情
     */
    @GET
    Observable<BatReleasedHouseDetailSecondResult> batReleaseHouseDetail(@Url String url,
                                                                             @QueryMap Map<String, Object> params);

    /**
     * 二手房-二手房新增之 编辑
     */
    @POST
    Observable<RegisterSecondHouseResult> registerSecondHouse(@Url String url, @Body Map<String, Object> params);

    /**
     * 二手房-二手房保存之 编辑
     */
    @POST
    Observable<RegisterSecondHouseResult> modifySecondHouse(@Url String url, @Body Map<String, Object> params);

    /**
     * 二手房-待发布列表删除
     */
    @POST
    Observable<BatReleasedHouseListSecondDeleteResult> batReleasingHouseDelete(@Url String url,
                                                                                   @Body Map<String, Object> params);

    /**
     * 同城版-小区搜索列表、地铁
     */
    @GET
    Observable<CommunityListResult> communityList2(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * 同城版-发布二手房保存
     */
    @POST
    Observable<SecondPublishV2Result> requestSecondPublishV2(@Url String url, @Body Map<String, Object> params);

    /**
     * 同城版-可发布网络
     */
    @POST
    Observable<SecondPublishableSitesV2Result> requestSecondPublishableSitesV2(@Url String url,
                                                                               @Body Map<String, Object> params);

    /**
     * Returns the same SecondPublishV2Result type as requestSecondPublishV2 above, with an
     * identical signature, so code that handles a publish response can read this call's response
     * too. The two methods differ only in name and in the url their callers pass.
     */
    @POST
    Observable<SecondPublishV2Result> requestSecondUnpublishV2(@Url String url, @Body Map<String, Object> params);

    /**
     * Sent as a POST, so the parameters travel in the request body and are not visible in the url.
     * The same map given to a GET method here would instead be flattened into query parameters,
     * each value converted with toString, and nested data would not survive.
     */
    @POST
    Observable<SecondCheckStocksResult> requestSecondCheckStocks(@Url String url, @Body Map<String, Object> params);

    /**
     * 二手房-待发布房源已发布的网络列表
     */
    @GET
    Observable<BatReleasedHouseDetailSecondPublishSitesResult> requestReleasedHousePublishedSites(@Url String url,
                                                                                                  @QueryMap Map<String, Object> params);

    /**
     * 二手房-房源详情再发布
     */
    @POST
    Observable<BaseResult> batReleaseSecondRePublish(@Url String url, @Body Map<String, Object> params);

    /**
     * 二手房-已发布-房源号标记已实勘房源
     */
    @POST
    Observable<BaseResult> scanCodeAnduploadPic(@Url String url, @Body Map<String, Object> params);

    /**
     * 同城版-查询推广量
     */
    @GET
    Observable<ReportActionResult> reportActionAmount(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * 房源发布批量-出租-列表（待发布）
     */
    @GET
    Observable<MassPublishRentListResult> batReleasedHouseListRent(@Url String url,
                                                                       @QueryMap Map<String, Object> params);

    /**
     * 房源发布批量-出租-详情（待发布）
     */
    @GET
    Observable<BatReleaseRentHouseDetailsResult> batReleaseRentHouseDetails(@Url String url,
                                                                                @QueryMap Map<String, Object> params);

    /**
     * 房源发布批量-出租-待发布-再发布
     */
    @POST
    Observable<BaseResult> batReleaseRentRePublish(@Url String url, @Body Map<String, Object> params);

    /**
     * 出租房-待发布房源-删除
     */
    @POST
    Observable<BaseResult> deleteRentHouse(@Url String url, @Body Map<String, Object> params);

    /**
     * 出租房出租房保存之 编辑
     */
    @POST
    Observable<RegisterSecondHouseResult> modifyRentHouse(@Url String url, @Body Map<String, Object> params);

    /**
     * 出租房保存之 新增
     */
    @POST
    Observable<RegisterSecondHouseResult> registerRentHouse(@Url String url, @Body Map<String, Object> params);

    /**
     * 同城版-出租房改录
     */
    @GET
    Observable<RentHouseParameterListResult> rentHouseParameterList(@Url String url,
                                                                    @QueryMap Map<String, Object> params);

    /**
     * 同城版-查看是否已交过隐私通话费
     */
    @GET
    Observable<CheckPrivacyCallOffResult> checkPrivacyCallOff(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * 首页提醒总数接口
     */
    @GET
    Observable<NotifyTotalResult> getNotifyTotal(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * 提醒详情列表
     */
    @GET
    Observable<NotifyDetailsResult> getNotifyDetailsList(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * 二手房匹配录入之获取经纪人自己接口
     */
    @GET
    Observable<MatchSecondHouseSaleDetailsResult> getMatchSecondHouseDetailsFromBroker(@Url String url,
                                                                                               @QueryMap Map<String, Object> params);

    /**
     * Takes the same parameters as getMatchSecondHouseDetailsFromBroker but parses into
     * MatchSecondHouseBuyDetailsResult instead of the Sale type. The pairs of methods in this part
     * differ only in result type, so picking a method means picking the shape the response at url
     * is read as.
     */
    @GET
    Observable<MatchSecondHouseBuyDetailsResult> getMatchSecondHouseDetailsFromBroker2(@Url String url,
                                                                                               @QueryMap Map<String, Object> params);


    /**
     * A third result shape, PingSecondHandSystemBuyResDetailResult, for the same GET form used by
     * the neighbouring detail methods. The numeric suffix carries no meaning to Retrofit, which
     * tells these methods apart only by their return types and the url argument.
     */
    @GET
    Observable<PingSecondHandSystemBuyResDetailResult> getMatchSecondHouseDetailsFromSystem3(@Url String url,
                                                                                                      @QueryMap Map<String, Object> params);

    /**
     * 二手房匹配录入之获取匹配房源接口
     */
    @GET
    Observable<MatchSecondHouseSaleDetailsResult> getMatchSecondHouseDetailsFromSystem(@Url String url,
                                                                                               @QueryMap Map<String, Object> params);

    /**
     * Buy counterpart of getMatchSecondHouseDetailsFromSystem, returning
     * MatchSecondHouseBuyDetailsResult. It returns the same type as
     * getMatchSecondHouseDetailsFromBroker2, so a caller can feed both responses into the same
     * handling code.
     */
    @GET
    Observable<MatchSecondHouseBuyDetailsResult> getMatchSecondHouseDetailsFromSystem2(@Url String url,
                                                                                               @QueryMap Map<String, Object> params);
    /**
     * 二手房匹配录入之获取匹配房源接口列表
     */
    @GET
    Observable<MatchSecondHouseSaleListResult> selectMatchSecondHouseList(@Url String url,
                                                                                   @QueryMap Map<String, Object> params);

    /**
     * Lists into MatchSecondHouseBuyListResult where selectMatchSecondHouseList reads
     * MatchSecondHouseSaleListResult. Paging or filtering values go in the query map, and any that
     * are absent must be omitted rather than set to null, or the request fails before it is sent.
     */
    @GET
    Observable<MatchSecondHouseBuyListResult> selectMatchSecondHouseList2(@Url String url,
                                                                                   @QueryMap Map<String, Object> params);
    /**
     * 二手房匹配录入之点击计算接口
     */
    @POST
    Observable<BaseResult> matchSecondHouseContractCalculation(@Url String url, @Body Map<String, Object> params);

    /**
     * 二手房匹配录入之点击计算接口
     */
    @POST
    Observable<CommonResult> matchSecondHouseContractCalculation2(@Url String url,
                                                                           @Body Map<String, Object> params);

    /**
     * 二手房未到期保护之根据身份证查重
     */
    @GET
    Observable<CheckPersonResult> checkPerson(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * 二手房匹配录入之获取小区附近的地铁列表图
     */
    @GET
    Observable<GatherHouseCommunityListResult> communityList(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Returns CertificationResult from a plain GET. Like every GET here it cannot carry a body, so
     * all data the endpoint needs goes in the query string and therefore appears in the url.
     */
    @GET
    Observable<CertificationResult> certification(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Returns RemindLeftTimesResult, a different type from the LeftTimeResult that getLeftTimes
     * below returns. The two responses are parsed into separate classes and cannot be handled by
     * the same code without conversion.
     */
    @GET
    Observable<RemindLeftTimesResult> getMatchSecondHouseLeftContractTimes(@Url String url,
                                                                                    @QueryMap Map<String, Object> params);

    /**
     * 获取解绑余额
     */
    @GET
    Observable<LeftTimeResult> getLeftTimes(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * 修改手机号码
     */
    @POST
    Observable<ChangeTelphoneResult> changeTelphone(@Url String url, @Body Map<String, Object> params);


    /**
     * 我的平台-查询列表
     */
    @GET
    Observable<MyPingSellListResult> myPingSecondHouseList(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Buy-side twin of myPingSecondHouseList, returning MyPingBuyListResult. The two have
     * identical parameters, so the same map can be sent to either, but each response is read into
     * its own type.
     */
    @GET
    Observable<MyPingBuyListResult> myPingSecondHouseList2(@Url String url, @QueryMap Map<String, Object> params);


    /**
     * 我的平台-删除/认领接口
     */
    @POST
    Observable<CommonResult> pingSecondHouseMyReleaseOperation(@Url String url, @Body Map<String,
            Object> params);

    /**
     * 我的平台-编辑/关闭/重新上架操作
     */
    @POST
    Observable<CommonResult> pingSecondHouseMyReleaseSingleClick(@Url String url, @Body Map<String,
            Object> params);


    /**
     * 我的平台-二手房-房源资源详情
     */
    @GET
    Observable<MyPingSecondHandBuyResDetailResult> myPingSecondHouseResDetail(@Url String url,
                                                                              @QueryMap Map<String, Object> params);

    /**
     * Returns PingSaleDetailsResult where myPingSecondHouseResDetail returns
     * MyPingSecondHandBuyResDetailResult. The parameters are identical, so a caller switching
     * between them changes only which class the response is parsed into.
     */
    @GET
    Observable<PingSaleDetailsResult> myPingSecondHouseResDetail2(@Url String url,
                                                                   @QueryMap Map<String, Object> params);

    /**
     * 我的平台- 厂商相关信息列表 - 联合发布
     */
    @GET
    Observable<MyPingSellCooperationResult> myPingSecondHouseCorpList(@Url String url,
                                                                                   @QueryMap Map<String, Object> params);
    /**
     * Pairs with myPingSecondHouseCorpList above, reading MyPingSecondHandBuyCorpsListResult
     * instead of MyPingSellCooperationResult. Both are GETs, so either can be resubscribed to
     * refresh its list, with each subscription issuing a fresh request.
     */
    @GET
    Observable<MyPingSecondHandBuyCorpsListResult> myPingSecondHouseCorpList2(@Url String url,
                                                                      @QueryMap Map<String, Object> params);
    /**
     * 我的平台- 添加联合发布
     */
    @POST
    Observable<BaseResult> sendBuildCooperationRequest(@Url String url,
                                                                   @Body Map<String, Object> params);
    /**
     * Same POST form as sendBuildCooperationRequest, but parsed into BuildCooperationResult
     * instead of BaseResult, so a caller that needs that fuller response type uses this one.
     * Resubscribing repeats the POST, so a retry operator here sends the request body again.
     */
    @POST
    Observable<BuildCooperationResult> sendBuildCooperationRequest2(@Url String url,
                                                                    @Body Map<String, Object> params);

    /**
     * 我的平台-我的匹配查重
     */
    @GET
    Observable<MyPingSellMatchListResult> pingSecondHouseContactSaleMatchBuy(@Url String url,
                                                                                        @QueryMap Map<String, Object> params);

    /**
     * Reads MyPingBuyMatchListResult where pingSecondHouseContactSaleMatchBuy above reads
     * MyPingSellMatchListResult. The two share only the form of their parameter maps, and each
     * method's map is read separately at subscription.
     */
    @GET
    Observable<MyPingBuyMatchListResult> pingSecondHouseContactBuyMatchSell(@Url String url,
                                                                           @QueryMap Map<String, Object> params);
    /**
     * 我的平台-查看他人资源详情
     */
    @GET
    Observable<PingOtherBuyResDetailResult> pingSecondHouseOtherBuyResDetail(@Url String url,
                                                                             @QueryMap Map<String, Object> params);

    /**
     * 修改号码时联系原经纪人接口
     */
    @GET
    Observable<AlternateTelNumResult> getAlternateTelNum(@Url String url, @QueryMap Map<String, Object> params);


    /**
     * 二手房匹配录入，新建联合发布
     */
    @POST
    Observable<BuildPingSecondHandSellCorpResult> buildPingSecondHouseCorp(@Url String url,
                                                                           @Body Map<String, Object>
                                                                                   params);
    /**
     * 参照人
     */
    @GET
    Observable<ReferenceFriendResult> referenceFriend(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * 过滤条件接口-二手房
     */
    @GET
    Observable<FilterBarResult> conditionForFilterBarBatReleaseHouseLog(@Url String url,
                                                                            @QueryMap Map<String, Object> params);

    /**
     * 认证-房源发布-同步二手房房源详情
     */
    @GET
    Observable<BatReleasedHouseLogSecondResult> batReleaseHouseLog(@Url String url,
                                                                       @QueryMap Map<String, Object> params);

    /**
     * 获取运营城市接口（新房分销）
     */
    @GET
    Observable<NewHouseCityListResult> requestCityListForNewHouse(@Url String url,
                                                                  @QueryMap Map<String, Object> params);

    /**
     * 新房分销获取楼盘列表接口
     */
    @GET
    Observable<NewHouseDistributionListResult> getFenxiaoList(@Url String url, @QueryMap Map<String,
            Object> params);

    /**
     * 验证是否可以开盘预约
     */
    @GET
    Observable<NewHouseDistributionCheckAllowBookResult> requestBooking(@Url String url, @QueryMap
            Map<String, Object> params);

    /**
     * 新房分销 楼盘详情接口
     */
    @GET
    Observable<NewHouseDistributionDetailResult> getFenxiaoDetail(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Identical in parameters and return type to requestBooking above, with both yielding
     * NewHouseDistributionCheckAllowBookResult. Retrofit treats them as two independent methods,
     * so the choice between them has no effect beyond the url the caller passes.
     */
    @GET
    Observable<NewHouseDistributionCheckAllowBookResult> checkAllowBook(@Url String url,
                                                                        @QueryMap Map<String, Object> params);

    /**
     * 查询房源手机号替换成百通码
     */
    @GET
    Observable<MobileTransImageCheckResult> mobileTransImageCheck(@Url String url,
                                                                       @QueryMap Map<String, Object> map);

    /**
     * 二手房-获取extend配置文件
     */
    @GET
    Observable<SecondHouseParameterListResult> secondHouseParameterList(@Url String url,
                                                                            @QueryMap Map<String, Object> map);

    /**
     * 新房更多楼盘信息
     */
    @GET
    Observable<NewestPersonalHouseResult> newestPersionalHouseInfo(@Url String url, @QueryMap Map<String, Object> map);


    /**
     * 查询新房分销列表
     */

    @GET
    Observable<NewFxHouseListResult> getFenxiaoHouseList(@Url String url, @QueryMap Map<String, Object> map);

    /**
     * 查询部门信息
     */
    @GET
    Observable<SelectDepartmentResult> selectDepartment(@Url String url, @QueryMap Map<String, Object> map);

    /**
     * 新房分销详情
     */
    @GET
    Observable<NewFxHouseDetailResult> getFxHouseDetail(@Url String url, @QueryMap Map<String, Object> map);

    /**
     * 获取个人配置项
     */
    @GET
    Observable<GetBlockConfigurationResult> getPersonalConfiguration(@Url String url, @QueryMap Map<String, Object> map);

    /**
     * 获取个人配置项（匹配房源）
     */
    @GET
    Observable<GetBlockConfigurationResult> getPersonalConfigurationMatchHouse(@Url String url,
                                                                               @QueryMap Map<String, Object> map);

    /**
     * 上报个人配置项
     */
    @POST
    Observable<BaseResult> handinPersonalConfiguration(@Url String url, @Body Map<String, Object> map);

    /**
     * 匹配录入-获取客源/房源主信息
     */
    @GET
    Observable<HouseResourceMainInfoResult> getRentHouseMainInfo(@Url String url, @QueryMap Map<String, Object> paramsMap);

    /**
     * 匹配录入-获取联系方式
     */
    @GET
    Observable<GetContactsResult> getContract(@Url String url, @QueryMap Map<String, Object> paramsMap);

    /**
     * 匹配录入-获取客源/房源跟单配置项
     */
    @GET
    Observable<RentResourceConfigurationResult> rentResourceConfiguration(@Url String url, @QueryMap Map<String, Object> paramsMap);

    /**
     * 勾房管家 - 查询跟单配置
     */
    @GET
    Observable<RentClientConfigurationResult> rentCustomerConfiguration(@Url String url, @QueryMap Map<String, Object> paramsMap);

    /**
     * 匹配录入-询问是否首次签约
     */
    @GET
    Observable<IfFirstContractResult> ifFirstContract(@Url String url, @QueryMap Map<String, Object> paramsMap);

    /**
     * 添加录入-添加经纪人或房源或客源信息
     */
    @GET
    Observable<CustomerConfigurationResult> companyCustomerConfiguration(@Url String url, @QueryMap Map<String,
            Object> paramsMap);

    /**
     * 房源资源-转私/保护/获客
     */
    @GET
    Observable<CollectCompanyHouseResult> collectCompanySecondHouseDetails(@Url String url, @QueryMap Map<String,
            Object> paramsMap);

    /**
     * 房源资源-转私/保护/获客
     */
    @GET
    Observable<CollectCompanyHouseResult> collectCompanyRentHouseDetails(@Url String url, @QueryMap Map<String,
            Object> paramsMap);

    /**
     * 房源资源-二手房-房源查看
     */
    @GET
    Observable<CompanySecondHouseDetailsResult> getCompanySecondHouseDetails(@Url String url,
                                                                             @QueryMap Map<String, Object> paramsMap);

    /**
     * 房源资源-出租房-房源查看
     */
    @GET
    Observable<CompanyRentHouseDetailsResult> companyRentHouseDetails(@Url String url,
                                                                      @QueryMap Map<String, Object> paramsMap);

    /**
     * Returns RedPointIfShowResult, while redPointDismissRequest earlier posts and gets back only
     * BaseResult. The interface sets no order between the two, so any sequence, such as reading
     * before dismissing, is kept by the callers.
     */
    @GET
    Observable<RedPointIfShowResult> redPointIfShowRequest(@Url String url, @QueryMap Map<String, Object> paramsMap);

    /**
     * 房源资源-房源查看-查看房东联系方式
     */
    @GET
    Observable<CompanySecondHouseCustomerDetailsResult> getCompanySecondHouseCustomerDetails(@Url String url,
                                                                                             @QueryMap Map<String,
                                                                                                     Object> paramsMap);

    /**
     * 房源资源-出租房-房源查看-查看房东联系方式
     */
    @GET
    Observable<CompanyRentHouseCustomerDetailsResult> getCompanyRentHouseCustomerDetails(@Url String url,
                                                                                         @QueryMap Map<String,
                                                                                                 Object> paramsMap);

    /**
     * 房源资源-二手房列表
     */
    @GET
    Observable<CompanySecondHouseListResult> companySecondHouseList(@Url String url, @QueryMap Map<String,
            Object> paramsMap);

    /**
     * 房源资源-出租房列表
     */
    @GET
    Observable<CompanyRentHouseListResult> companyRentHouseList(@Url String url, @QueryMap Map<String,
            Object> paramsMap);

    /**
     * 客源资源-出租客
     */
    @GET
    Observable<CompanyRentClientListResult> companyRentClientList(@Url String url, @QueryMap Map<String,
            Object> paramsMap);

    /**
     * 客源资源-二手房客
     */
    @GET
    Observable<CompanySecondClientListResult> companySecondClientList(@Url String url, @QueryMap Map<String,
            Object> paramsMap);

    /**
     * The map holds Object values, so a Date or any other type without a suitable toString would
     * reach the server as that toString text. Callers must convert such values to the string the
     * endpoint expects before putting them in the map.
     */
    @GET
    Observable<CompanyWorkSearchCustomerListResult> companyWorkSearchCustomers(@Url String url,
                                                                               @QueryMap Map<String, Object> paramsMap);

    /**
     * 实名认证 - 上传身份证
     */
    @POST
    Observable<RealNameResult> updateRealName(@Url String url, @Body Map<String, Object> paramsMap);

    /**
     * 源资源-客源资源主信息
     */
    @GET
    Observable<CustomerMainInfoResult> getRentHouseCustomerInfo(@Url String url,
                                                                @QueryMap Map<String, Object> paramsMap);

    /**
     * 源资源- 查看他人客源资源详情
     */
    @GET
    Observable<CustomerMainInfoResult> getCustomerMainInfo(@Url String url, @QueryMap Map<String, Object> paramsMap);

    /**
     * 绑定已有VR账号
     */
    @POST
    Observable<BaseResult> bindThirdAccount(@Url String url, @Body Map<String, Object> paramsMap);

    /**
     * VR登录到管家
     */
    @POST
    Observable<ThirdLoginUserResult> loginCompany(@Url String url, @Body Map<String, Object> paramsMap);

    /**
     * VR登录到管家 第三方认证 绑定手机号
     */
    @POST
    Observable<BaseResult> authLog(@Url String url, @Body Map<String, Object> paramsMap);

    @GET
    Observable<BaseResult> joincompany(@Url String url, @QueryMap Map<String, Object> paramsMap);

    /**
     * VR绑定经纪人接口
     */
    @GET
    Observable<CompanyLinkResult> companyLinkUrl(@Url String url, @QueryMap Map<String, Object> paramsMap);

    /**
     * 跳转过滤条件区域接口
     */
    @GET
    Observable<RegionConfigResult> conditionDistrictUrl2(@Url String url, @QueryMap Map<String, Object> paramsMap);

    /**
     * 查询进入推广排行榜的权限
     */
    @GET
    Observable<ThirdAuthLinkResult> thirdAuth(@Url String authUrl, @QueryMap Map<String, Object> paramsMap);

    /**
     * 企信打开其他人的店铺 相关节点验证
     */
    @GET
    Observable<PingMyShopUrlResult> requestMyshopUrl(@Url String authUrl, @QueryMap Map<String, Object> paramsMap);

    /**
     * 验证经纪人是否在同城版
     */
    @GET
    Observable<SettingResult> requestSetting(@Url String url, @QueryMap Map<String, Object> paramsMap);


    // 过交易列表
    @POST
    Observable<CompanyHouseListResult> GetCompanyHouseList(@Url String url, @Body Map<String, Object> paramsMap);

    /**
     * 采集房源-二手房委托列表
     */
    @GET
    Observable<GatherHouseListSecondDupteResult> GetGatherHouseListSecondDeputeData(@Url String url,
                                                                                   @QueryMap Map<String, Object> paramsMap);

    /**
     * 设置开关
     */
    @POST
    Observable<BaseResult> updateSetting(@Url String url, @Body Map<String, Object> app);

    /**
     * 筛选房源小区
     */
    @GET
    Observable<SecondHouseSiteCommunityListResult> queryCommunityBySite(@Url String url, @QueryMap Map<String, Object> paramsMap);

    /**
     * 跟进追进小区
     */
    @GET
    Observable<SecondHouseSiteCommunityInThreeNetResult> queryCommunityInThreeNet(@Url String url, @QueryMap Map<String, Object> paramsMap);

    /**
     *  跟进人搜索 - 已有房客
     */
    @GET
    Observable<FollowUpHouseSearchResult> urlFollowUpSearchHouseList(@Url String url, @QueryMap Map<String, Object> paramsMap);

    /**
     *  跟进人搜索 - 房客
     */
    @GET
    Observable<FollowUpPersonResult> urlFollowUpSearchCustomers(@Url String url, @QueryMap Map<String, Object> paramsMap);

    /**
     *  跟进人搜索 - 同事
     */
    @GET
    Observable<FollowUpPersonResult> urlFollowUpSearchColleagues(@Url String url, @QueryMap Map<String, Object> paramsMap);

    /**
     *  查询跟进记录
     */
    @GET
    Observable<FollowUpRecordsResult> urlFollowUpRecordsHouse(@Url String url, @QueryMap Map<String, Object> paramsMap);

    /**
     *  保存跟进记录
     */
    @POST
    Observable<FollowUpSaveRecordsResult> urlFollowUpRecordsHouseSave(@Url String url, @Body Map<String, Object> paramsMap);

    /**
     *  特色小区搜索
     */
    @GET
    Observable<CompanyCommunityListResult> urlFollowUpSearchHouse(@Url String url, @QueryMap Map<String, Object> paramsMap);

    /**
     *  查询客源跟进记录
     */
    @GET
    Observable<FollowUpRecordsResult> urlFollowUpRecordsCustomer(@Url String url, @QueryMap Map<String, Object> paramsMap);

    /**
     *  查询客源跟进记录
     */
    @GET
    Observable<FollowUpRecordsResult> urlFollowUpRecordsRentCustomer(@Url String url, @QueryMap Map<String, Object> paramsMap);

    /**
     *  查询跟进记录
     */
    @GET
    Observable<FollowUpRecordsResult> urlFollowUpRecordsRentHouse(@Url String url, @QueryMap Map<String, Object> paramsMap);

    /**
     *  保存客源跟进记录
     */
    @POST
    Observable<FollowUpSaveRecordsResult> urlFollowUpRecordsCustomerSave(@Url String url, @Body Map<String, Object> paramsMap);

    /**
     * 自选房源评论搜索选项接口
     */
    @GET
    Observable<PFPKCommentConfResult> pfpkCommentReason(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * 自选房源发布评论接口
     */
    @POST
    Observable<BaseResult> pfpkPublishComment(@Url String url, @Body Map<String, Object> params);

    /**
     * 自选房源出售进度跟进配置文件接口
     */
    @GET
    Observable<PFPKSellRegisterConf> pfpkPublishSellConf(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * 自选房源求购进度跟进配置文件接口
     */
    @GET
    Observable<PFPKBuyRegisterConf> pfpkPublishBuyConf(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * 自选房源求购接口
     */
    @POST
    Observable<PFPKPublishBuyResult> pfpkBuyCollaboration(@Url String url, @Body Map<String, Object> params);

    /**
     * 自选房源出售接口
     */
    @POST
    Observable<PFPKPublishSellResult> pfpkSellCollaboration(@Url String url, @Body Map<String, Object> params);

}
