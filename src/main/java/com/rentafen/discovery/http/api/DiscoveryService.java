/*
 * Declares the HTTP calls of a Retrofit client. Every method takes the full request URL as its
 * first argument through @Url, plus a string-keyed map. For a GET, the map becomes query
 * parameters through @QueryMap; for a POST, it becomes the request body through @Body. Each method
 * returns an RxJava Observable of a typed result, and that type alone decides how the reply is
 * parsed, so calls with the same shape can differ only in result class. The interface holds no
 * state, and callers build the URL and map for each request.
 */
package com.rentafen.discovery.http.api;

import com.rentafen.android.framework.http.result.AlternateTelNumResult;
import com.rentafen.android.framework.http.result.BuildCooperationResult;
import com.rentafen.android.framework.http.result.BuildPingSecondHandSellCorpResult;
import com.rentafen.android.framework.http.result.CheckPrivacyCallOffResult;
import com.rentafen.android.framework.http.result.CollectHouseResourceResult;
import com.rentafen.android.framework.http.result.CommonResult;
import com.rentafen.android.framework.http.result.DistributionRecordResult;
import com.rentafen.android.framework.http.result.GatherHouseListSecondDupteResult;
import com.rentafen.android.framework.http.result.GetContactsResult;
import com.rentafen.android.framework.http.result.HouseCollectionDetailsResult;
import com.rentafen.android.framework.http.result.LeftTimeResult;
import com.rentafen.android.framework.http.result.MatchSecondHouseBuyDetailsResult;
import com.rentafen.android.framework.http.result.MatchSecondHouseBuyListResult;
import com.rentafen.android.framework.http.result.MatchSecondHouseSaleDetailsResult;
import com.rentafen.android.framework.http.result.MatchSecondHouseSaleListResult;
import com.rentafen.android.framework.http.result.MyPingBuyListResult;
import com.rentafen.android.framework.http.result.MyPingBuyMatchListResult;
import com.rentafen.android.framework.http.result.MyPingSecondHandBuyCorpsListResult;
import com.rentafen.android.framework.http.result.MyPingSecondHandBuyResDetailResult;
import com.rentafen.android.framework.http.result.MyPingSellCooperationResult;
import com.rentafen.android.framework.http.result.MyPingSellMatchListResult;
import com.rentafen.android.framework.http.result.NewFxHouseDetailResult;
import com.rentafen.android.framework.http.result.NewFxHouseListResult;
import com.rentafen.android.framework.http.result.NewHouseCityListResult;
import com.rentafen.android.framework.http.result.NewHouseDistributionCheckAllowBookResult;
import com.rentafen.android.framework.http.result.NewHouseDistributionDetailResult;
import com.rentafen.android.framework.http.result.NewHouseDistributionListResult;
import com.rentafen.android.framework.http.result.PFPKBuyRegisterConf;
import com.rentafen.android.framework.http.result.PFPKCommentConfResult;
import com.rentafen.android.framework.http.result.PFPKPublishBuyResult;
import com.rentafen.android.framework.http.result.PFPKPublishSellResult;
import com.rentafen.android.framework.http.result.PFPKSellRegisterConf;
import com.rentafen.android.framework.http.result.PingMyShopUrlResult;
import com.rentafen.android.framework.http.result.PingOtherBuyResDetailResult;
import com.rentafen.android.framework.http.result.PingSaleDetailsResult;
import com.rentafen.android.framework.http.result.PingSecondHandSystemBuyResDetailResult;
import com.rentafen.android.framework.http.result.RedPointIfShowResult;
import com.rentafen.android.framework.http.result.RegionConfigResult;
import com.rentafen.android.framework.http.result.RemindLeftTimesResult;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.discovery.http.result.NewestPersonalHouseResult;
import com.rentafen.discovery.http.result.PFPKEntryResult;
import com.rentafen.discovery.module.collecthouse.model.FkResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface DiscoveryService {

    /**
     * The body map is serialized by whichever converter the Retrofit instance was built with. A
     * BaseResult reply exposes only the base fields, and Retrofit rejects a null body argument.
     */
    @POST
    Observable<BaseResult> handinPersonalConfiguration(@Url String url, @Body Map<String, Object> fieldsMap);

    /**
     * 获取备用号码接口
     */
    @GET
    Observable<AlternateTelNumResult> getAlternateTelNum(@Url String url, @QueryMap Map<String, Object> fieldsMap);

    @GET
    Observable<GatherHouseListSecondDupteResult> GetGatherHouseListSecondDeputeData(@Url String url, @QueryMap Map<String, Object> fieldsMap);

    /**
     * The call is cold: nothing is sent until subscription, and each new subscription sends the
     * request again.
     */
    @GET
    Observable<CheckPrivacyCallOffResult> checkPrivacyCallOff(@Url String url, @QueryMap Map<String, Object> fieldsMap);

    /**
     * Shares its arguments with the next method but parses the reply as BaseResult. The "2"
     * variant parses the same shape of call as CommonResult, so choose by the fields the caller
     * reads.
     */
    @POST
    Observable<BaseResult> matchSecondHouseContractCalculation(@Url String url, @Body Map<String, Object> fieldsMap);

    @POST
    Observable<CommonResult> matchSecondHouseContractCalculation2(@Url String url, @Body Map<String, Object> fieldsMap);

    /**
     * The two detail calls differ only in result class, NewHouseDistributionDetailResult here and
     * NewFxHouseDetailResult next.
     */
    @GET
    Observable<NewHouseDistributionDetailResult> getFenxiaoDetail(@Url String url, @QueryMap Map<String, Object> fieldsMap);

    @GET
    Observable<NewFxHouseDetailResult> getFxHouseDetail(@Url String url, @QueryMap Map<String, Object> fieldsMap);

    /**
     * Both checkAllowBook and requestBooking return NewHouseDistributionCheckAllowBookResult, so
     * one handler can read either reply.
     */
    @GET
    Observable<NewHouseDistributionCheckAllowBookResult> checkAllowBook(@Url String url, @QueryMap Map<String, Object> fieldsMap);

    /**
     * The list in NewHouseDistributionListResult is distinct from the NewFxHouseListResult
     * returned by getFenxiaoHouseList.
     */
    @GET
    Observable<NewHouseDistributionListResult> getFenxiaoList(@Url String url, @QueryMap Map<String, Object> fieldsMap);

    @GET
    Observable<NewHouseCityListResult> requestCityListForNewHouse(@Url String url, @QueryMap Map<String, Object> fieldsMap);

    @GET
    Observable<NewHouseDistributionCheckAllowBookResult> requestBooking(@Url String url, @QueryMap Map<String, Object> fieldsMap);

    @GET
    Observable<NewFxHouseListResult> getFenxiaoHouseList(@Url String url, @QueryMap Map<String, Object> fieldsMap);

    @GET
    Observable<RegionConfigResult> conditionDistrictUrl2(@Url String url, @QueryMap Map<String, Object> fieldsMap);

    /**
     * With the RxJava adapter, a non-2xx HTTP status reaches subscribers through onError instead
     * of as a parsed result.
     */
    @POST
    Observable<BuildCooperationResult> sendBuildCooperationRequest2(@Url String url, @Body Map<String, Object> fieldsMap);

    @GET
    Observable<GetContactsResult> getContract(@Url String url, @QueryMap Map<String, Object> fieldsMap);

    @GET
    Observable<LeftTimeResult> getLeftTimes(@Url String url, @QueryMap Map<String, Object> fieldsMap);


    /**
     * The unsuffixed call returns MyPingSellCooperationResult, while the "2" variant below returns
     * MyPingSecondHandBuyCorpsListResult.
     */
    @GET
    Observable<MyPingSellCooperationResult> myPingSecondHouseCorpList(@Url String url, @QueryMap Map<String, Object> fieldsMap);

    /**
     * The list and detail calls in this group each bind a different result class, even where names
     * differ only by a suffix.
     */
    @GET
    Observable<MyPingBuyListResult> myPingSecondHouseList2(@Url String url, @QueryMap Map<String, Object> fieldsMap);


    @GET
    Observable<MyPingSecondHandBuyCorpsListResult> myPingSecondHouseCorpList2(@Url String url, @QueryMap Map<String, Object> fieldsMap);


    @GET
    Observable<MyPingSecondHandBuyResDetailResult> myPingSecondHouseResDetail(@Url String url, @QueryMap Map<String, Object> fieldsMap);


    @GET
    Observable<PingSaleDetailsResult> myPingSecondHouseResDetail2(@Url String url, @QueryMap Map<String, Object> fieldsMap);

    @GET
    Observable<PingOtherBuyResDetailResult> pingSecondHouseOtherBuyResDetail(@Url String url, @QueryMap Map<String, Object> fieldsMap);

    /**
     * The "3" variant returns PingSecondHandSystemBuyResDetailResult, unlike the unsuffixed and
     * "2" system calls below, which return sale and buy detail results.
     */
    @GET
    Observable<PingSecondHandSystemBuyResDetailResult> getMatchSecondHouseDetailsFromSystem3(@Url String url, @QueryMap Map<String, Object> fieldsMap);


    /**
     * The buy-side and sale-side contact calls return MyPingBuyMatchListResult and
     * MyPingSellMatchListResult respectively.
     */
    @GET
    Observable<MyPingBuyMatchListResult> pingSecondHouseContactBuyMatchSell(@Url String url, @QueryMap Map<String, Object> fieldsMap);

    @GET
    Observable<MyPingSellMatchListResult> pingSecondHouseContactSaleMatchBuy(@Url String url, @QueryMap Map<String, Object> fieldsMap);


    /**
     * Across the system and broker calls, the unsuffixed ones return sale details and the "2" ones
     * return buy details. Each side therefore reuses one result class for both sources.
     */
    @GET
    Observable<MatchSecondHouseBuyDetailsResult> getMatchSecondHouseDetailsFromSystem2(@Url String url, @QueryMap Map<String, Object> fieldsMap);


    @GET
    Observable<MatchSecondHouseSaleDetailsResult> getMatchSecondHouseDetailsFromSystem(@Url String url, @QueryMap Map<String, Object> fieldsMap);


    @GET
    Observable<MatchSecondHouseSaleDetailsResult> getMatchSecondHouseDetailsFromBroker(@Url String url, @QueryMap Map<String, Object> fieldsMap);

    @GET
    Observable<MatchSecondHouseBuyDetailsResult> getMatchSecondHouseDetailsFromBroker2(@Url String url, @QueryMap Map<String, Object> fieldsMap);


    /**
     * The unsuffixed list returns MatchSecondHouseSaleListResult, and the "2" list returns
     * MatchSecondHouseBuyListResult.
     */
    @GET
    Observable<MatchSecondHouseSaleListResult> selectMatchSecondHouseList(@Url String url, @QueryMap Map<String, Object> fieldsMap);

    @GET
    Observable<MatchSecondHouseBuyListResult> selectMatchSecondHouseList2(@Url String url, @QueryMap Map<String, Object> fieldsMap);


    @GET
    Observable<CollectHouseResourceResult> collectHouseRecourse(@Url String url, @QueryMap Map<String, Object> fieldsMap);


    @GET
    Observable<DistributionRecordResult> getDistributionRecord(@Url String url, @QueryMap Map<String, Object> fieldsMap);

    @GET
    Observable<PingMyShopUrlResult> requestMyshopUrl(@Url String url, @QueryMap Map<String, Object> fieldsMap);


    /**
     * Returns RemindLeftTimesResult, which is separate from the LeftTimeResult returned by
     * getLeftTimes.
     */
    @GET
    Observable<RemindLeftTimesResult> getMatchSecondHouseLeftContractTimes(@Url String url, @QueryMap Map<String, Object> fieldsMap);


    /**
     * 获取最新房源信息
     */
    @GET
    Observable<NewestPersonalHouseResult> newestPersionalHouseInfo(@Url String url, @QueryMap Map<String, Object> fieldsMap);


    @GET
    Observable<PFPKEntryResult> pfpkEnterVisible(@Url String url, @QueryMap Map<String, Object> fieldsMap);


    /**
     * The sell and buy configuration reads come before the matching pfpkSellCollaboration and
     * pfpkBuyCollaboration posts, each returning its own result class.
     */
    @GET
    Observable<PFPKSellRegisterConf> pfpkPublishSellConf(@Url String url, @QueryMap Map<String, Object> fieldsMap);

    @GET
    Observable<PFPKBuyRegisterConf> pfpkPublishBuyConf(@Url String url, @QueryMap Map<String, Object> fieldsMap);

    @POST
    Observable<PFPKPublishSellResult> pfpkSellCollaboration(@Url String url, @Body Map<String, Object> fieldsMap);

    /**
     * Dismissing posts a body and returns only BaseResult, while redPointIfShowRequest below is a
     * GET that reads RedPointIfShowResult.
     */
    @POST
    Observable<BaseResult> redPointDismissRequest(@Url String url, @Body Map<String, Object> fieldsMap);


    @GET
    Observable<RedPointIfShowResult> redPointIfShowRequest(@Url String url, @QueryMap Map<String, Object> fieldsMap);

    @POST
    Observable<PFPKPublishBuyResult> pfpkBuyCollaboration(@Url String url, @Body Map<String, Object> fieldsMap);

    /**
     * Publishing a comment returns only BaseResult. The reasons come from pfpkCommentReason as
     * PFPKCommentConfResult.
     */
    @POST
    Observable<BaseResult> pfpkPublishComment(@Url String url, @Body Map<String, Object> fieldsMap);


    @GET
    Observable<PFPKCommentConfResult> pfpkCommentReason(@Url String url, @QueryMap Map<String, Object> fieldsMap);


    @POST
    Observable<BuildPingSecondHandSellCorpResult> buildPingSecondHouseCorp(@Url String url, @Body Map<String, Object> fieldsMap);


    /**
     * Both "MyRelease" posts below, the operation and the single-click one, return CommonResult.
     */
    @POST
    Observable<CommonResult> pingSecondHouseMyReleaseOperation(@Url String url, @Body Map<String, Object> fieldsMap);


    @GET
    Observable<HouseCollectionDetailsResult> showCollectHouseDetails(@Url String url, @QueryMap Map<String, Object> fieldsMap);


    /**
     * The items read here return FkResult. The showCollectHouseFk post below sends a body and gets
     * back only BaseResult.
     */
    @GET
    Observable<FkResult> showCollectHouseFkItems(@Url String url, @QueryMap Map<String, Object> fieldsMap);


    @POST
    Observable<BaseResult> showCollectHouseFk(@Url String url, @Body Map<String, Object> fieldsMap);

    @POST
    Observable<CommonResult> pingSecondHouseMyReleaseSingleClick(@Url String url, @Body Map<String, Object> fieldsMap);


}
