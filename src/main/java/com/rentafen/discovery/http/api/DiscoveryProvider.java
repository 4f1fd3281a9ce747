/*
 * Static wrappers that turn caller input into HTTP requests for the discovery features: listings,
 * new-house distribution, second-hand matching and cooperation, collections, red-point hints and
 * contact lookups. Every method starts from ApiParamsUtils.getBaseParams(), then either puts its
 * own keys into that map or hands the caller's map and the base map to
 * HouseConstantUtil.copyParameters. It asks RetrofitFactory.createDefault for a DiscoveryService,
 * reads the endpoint from a field of the Urls2 singleton and passes the resulting call with the
 * callback to RetrofitFactory.request. The one exception, getAlternateTelNum, subscribes with its
 * own subscriber. Several endpoints are shared by more than one method and told apart by the
 * service method or by the keys sent, and a few methods choose the service method from type or
 * subType values.
 */
package com.rentafen.discovery.http.api;

import android.text.TextUtils;

import com.rentafen.android.framework.base.AppUserUtil;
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
import com.rentafen.android.framework.http.result.PingOtherBuyResDetailResult;
import com.rentafen.android.framework.http.result.PingSaleDetailsResult;
import com.rentafen.android.framework.http.result.PingSecondHandSystemBuyResDetailResult;
import com.rentafen.android.framework.http.result.RedPointIfShowResult;
import com.rentafen.android.framework.http.result.RegionConfigResult;
import com.rentafen.android.framework.http.result.RemindLeftTimesResult;
import com.rentafen.android.framework.http.retrobase.RetrofitFactory;
import com.rentafen.android.framework.http.retromodel.BaseNetSubscriber;
import com.rentafen.android.framework.http.retromodel.Urls2;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.request.ApiParamsUtils;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.discovery.http.result.NewestPersonalHouseResult;
import com.rentafen.discovery.http.result.PFPKEntryResult;
import com.rentafen.discovery.module.collecthouse.model.FkResult;

import java.util.Map;

/**
 * Has no fields and no instance methods, so it is used only through static calls. Each method
 * builds its own parameter map, so concurrent calls share no state inside this class.
 */
public class DiscoveryProvider {

    /**
     * 获取二手房委托采集房源列表
     */
    public static void getGatherHouseListSecondDepute(long accountId, int cityId, int type, int houseType, int pageSize, int p, RequestCallback<GatherHouseListSecondDupteResult> callback) {
        // Keys are put after the base map is built, and Map.put replaces an existing value, so any
        // key here with the same name as a base parameter overrides it. This ordering holds for
        // every method in the class.
        Map<String, Object> map = ApiParamsUtils.getBaseParams();
        // All six keys are always sent, zeros included. Note the renames: p goes out as page and
        // pageSize as pagesize.
        map.put("account_id", accountId);
        map.put("city_id", cityId);
        map.put("type", type);
        map.put("house_type", houseType);
        map.put("pagesize", pageSize);
        map.put("page", p);
        // This uses the same service method and collectionListUrl as
        // getGatherHouseListSecondDeputeByParams. The two differ only in whether the keys are
        // fixed here or supplied by the caller.
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).GetGatherHouseListSecondDeputeData(Urls2.getInstance().collectionListUrl, map), callback);
    }

    /**
     * 获取二手房委托采集房源列表
     */
    public static void getGatherHouseListSecondDeputeByParams(Map<String, Object> map, RequestCallback<GatherHouseListSecondDupteResult> callback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        // Only params, which started as the base map, is sent after this call, so the caller's
        // entries reach the request only through what copyParameters puts into params.
        HouseConstantUtil.copyParameters(map, params);
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).GetGatherHouseListSecondDeputeData(Urls2.getInstance().collectionListUrl, params), callback);
    }

    /**
     * 获取备用联系电话
     */
    public static void getAlternateTelNum(String calledNumber, int cityId, long accountId, String bid,
                                          String resourceType, String resourceId, RequestCallback<AlternateTelNumResult> callback) {
        Map<String, Object> map = ApiParamsUtils.getBaseParams();
        // TextUtils.isEmpty is true for both null and "", so either leaves the key out. For
        // example, bid = "" with resourceId = "88" sends resource_id but no bid, while city_id and
        // account_id are always sent.
        if (!TextUtils.isEmpty(calledNumber)) {
            map.put("called_number", calledNumber);
        }
        map.put("city_id", cityId);
        map.put("account_id", accountId);
        if (!TextUtils.isEmpty(bid)) {
            map.put("bid", bid);
        }
        if (!TextUtils.isEmpty(resourceType)) {
            map.put("resource_type", resourceType);
        }
        if (!TextUtils.isEmpty(resourceId)) {
            map.put("resource_id", resourceId);
        }
        // This call goes through subscribe with its own subscriber instead of
        // RetrofitFactory.request, so the callback is wired by hand here. Success and failure each
        // check callback for null, so passing null still sends the request but nobody receives the
        // result or the error.
        RetrofitFactory.subscribe(RetrofitFactory.createDefault(DiscoveryService.class)
                .getAlternateTelNum(Urls2.getInstance().smallPhoneNumberUrl, map), new BaseNetSubscriber() {
            @Override
            public void onNext(Object bean) {
                // onNext receives an untyped Object and casts it to AlternateTelNumResult, so
                // getAlternateTelNum on DiscoveryService must emit that type or the cast throws a
                // ClassCastException before the callback is reached.
                handleResult((AlternateTelNumResult)bean);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                if (callback != null) {
                    callback.onError(errorInfo);
                }
            }

            // This is not an override. Only onNext calls it, and it forwards the already cast
            // result to callback.onSuccess.
            public void handleResult(AlternateTelNumResult result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * 发起合作
     */
    public static void sendBuildCooperation(long myResourceId, long matchedResourceId, long myId, long matchedId
            , int cityId, int type, int version, RequestCallback<BuildCooperationResult> callback) {
        Map<String, Object> map = ApiParamsUtils.getBaseParams();
        // The caller's own side is always sent as the sale side and the matched side as the buy
        // side. myResourceId goes to sale_resource_id, matchedResourceId to buy_resource_id, myId
        // to sale_publisher_id and matchedId to buy_publisher_id.
        map.put("sale_resource_id", myResourceId);
        map.put("buy_resource_id", matchedResourceId);
        map.put("sale_publisher_id", myId);
        map.put("buy_publisher_id", matchedId);
        map.put("city_id", cityId);
        map.put("type", type);
        // version is sent under resource_type; there is no key named version in this request.
        map.put("resource_type", version);
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).sendBuildCooperationRequest2(Urls2.getInstance().buildUrl, map), callback);
    }

    /**
     * 获取分销记录，type、querykey、p_size、status为空时不传
     */
    public static void getDistributionRecord(long jkjUserId, int cityId, int p, Integer type,
                                             String querykey, Integer pSize, Integer status, RequestCallback<DistributionRecordResult> callback) {
        Map<String, Object> map = ApiParamsUtils.getBaseParams();
        map.put("jkj_user_id", jkjUserId);
        map.put("city_id", cityId);
        // The page key here is p, whereas getGatherHouseListSecondDepute and the match list
        // methods use page.
        map.put("p", p);
        // The boxed Integer parameters let null mean "omit the key". For example, type = null,
        // querykey = "", pSize = 20 and status = null add only p_size on top of jkj_user_id,
        // city_id and p.
        if (type != null) {
            map.put("type", type);
        }
        if (!TextUtils.isEmpty(querykey)) {
            map.put("querykey", querykey);
        }
        if (pSize != null) {
            map.put("p_size", pSize);
        }
        if (status != null) {
            map.put("status", status);
        }
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).getDistributionRecord(Urls2.getInstance().fenxiaoQueryCustomerUrl, map), callback);
    }

    /**
     * 获取新房分销楼盘列表
     */
    public static void getFenxiaoList(Map<String, Object> map, RequestCallback<NewHouseDistributionListResult> callback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        // The request content is entirely the caller's map as handled by copyParameters, plus the
        // base parameters. The same pattern is used by every map-taking method below.
        HouseConstantUtil.copyParameters(map, params);
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).getFenxiaoList(Urls2.getInstance().fenxiaoGetLoupansUrl, params), callback);
    }

    /**
     * 获取新房分销房源列表
     */
    public static void getFenxiaoHouseList(Map<String, Object> map, RequestCallback<NewFxHouseListResult> callback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        HouseConstantUtil.copyParameters(map, params);
        // This posts to fenxiaoGetPropsUrl, while getFenxiaoList posts to fenxiaoGetLoupansUrl.
        // The two are separate endpoints with different result types.
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).getFenxiaoHouseList(Urls2.getInstance().fenxiaoGetPropsUrl, params), callback);
    }

    /**
     * 获取新房城市列表
     */
    public static void getNewHouseCityList(Map<String, Object> map, RequestCallback<NewHouseCityListResult> callback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        HouseConstantUtil.copyParameters(map, params);
        // City list for the new-house section, read from fenxiaoOpenCityListUrl. Nothing beyond
        // the caller's map and the base parameters is added.
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).requestCityListForNewHouse(Urls2.getInstance().fenxiaoOpenCityListUrl, params), callback);
    }

    /**
     * 创建新房带看预约
     */
    public static void requestBooking(Map<String, Object> map, RequestCallback<NewHouseDistributionCheckAllowBookResult> callback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        HouseConstantUtil.copyParameters(map, params);
        // requestBooking and checkAllowBook both deliver NewHouseDistributionCheckAllowBookResult
        // but post to different URLs, fenxiaoAddBookUrl and fenxiaoCheckAllowBookUrl. Swapping the
        // two calls would submit a booking where only a check was meant.
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).requestBooking(Urls2.getInstance().fenxiaoAddBookUrl, params), callback);
    }

    /**
     * 检查用户能否申请带看
     */
    public static void checkAllowBook(Map<String, Object> map, RequestCallback<NewHouseDistributionCheckAllowBookResult> listener) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        HouseConstantUtil.copyParameters(map, params);
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).checkAllowBook(Urls2.getInstance().fenxiaoCheckAllowBookUrl, params), listener);
    }

    /**
     * 获取新房分销楼盘详情
     */
    public static void getFenxiaoDetail(Map<String, Object> map, RequestCallback<NewHouseDistributionDetailResult> callback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        HouseConstantUtil.copyParameters(map, params);
        // Detail counterpart of getFenxiaoList through fenxiaoGetLoupanUrl. getFxHouseDetail below
        // is the counterpart of getFenxiaoHouseList through fenxiaoGetPropUrl.
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).getFenxiaoDetail(Urls2.getInstance().fenxiaoGetLoupanUrl, params), callback);
    }

    /**
     * 获取新房分销房源详情
     */
    public static void getFxHouseDetail(Map<String, Object> map, RequestCallback<NewFxHouseDetailResult> callback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        HouseConstantUtil.copyParameters(map, params);
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).getFxHouseDetail(Urls2.getInstance().fenxiaoGetPropUrl, params), callback);
    }

    /**
     * 获取二手房体系下self和other 的详情，subType为2时带city_id请求经纪人房源详情，否则请求系统房源详情
     */
    public static void getMatchSecondHouseDetail(long accountId, long resourceId, int cityId
            , int type, int subType, RequestCallback<? extends BaseResult> callback) {
        // account_id, resource_id and type are always sent; city_id is added only in the subType 2
        // branch.
        Map<String, Object> map = ApiParamsUtils.getBaseParams();
        map.put("account_id", accountId);
        map.put("resource_id", resourceId);
        map.put("type", type);
        // Two checks give four outcomes. subType 2 posts to othersResourceDetailUrl through a
        // broker method, and any other subType posts to systemResourceDetailUrl through a system
        // method. Within each, type 1 picks the plain method and any other type the 2 variant.
        // Example: subType 0, type 2 calls getMatchSecondHouseDetailsFromSystem2 without city_id.
        if (subType == 2) {
            map.put("city_id", cityId);
            if (type == 1) {
                // The wildcard callback is cast to a raw RequestCallback so it can be passed on.
                // The compiler then no longer checks that its result type matches the chosen
                // service method, so the caller must pick the callback type by the same type and
                // subType rules.
                RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).getMatchSecondHouseDetailsFromBroker(Urls2.getInstance().othersResourceDetailUrl, map), (RequestCallback) callback);
            } else {
                RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class)
                        .getMatchSecondHouseDetailsFromBroker2(Urls2.getInstance().othersResourceDetailUrl, map), (RequestCallback) callback);
            }
        } else {
            if (type == 1) {
                RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).getMatchSecondHouseDetailsFromSystem(Urls2.getInstance().systemResourceDetailUrl, map), (RequestCallback) callback);
            } else {
                RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class)
                        .getMatchSecondHouseDetailsFromSystem2(Urls2.getInstance().systemResourceDetailUrl, map), (RequestCallback) callback);
            }
        }
    }

    /**
     * 获取他人求购房源详情
     */
    public static void getOtherBuyResDetail(Map<String, Object> map, RequestCallback<PingOtherBuyResDetailResult> callback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        HouseConstantUtil.copyParameters(map, params);
        // othersResourceDetailAltUrl is a different endpoint from the othersResourceDetailUrl used
        // by the broker branch of getMatchSecondHouseDetail.
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class)
                        .pingSecondHouseOtherBuyResDetail(Urls2.getInstance().othersResourceDetailAltUrl, params),
                callback);
    }

    /**
     * 隐藏小红点
     */
    public static void dismissRedPoint(long accountId, int type, RequestCallback<BaseResult> callback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        params.put("account_id", accountId);
        params.put("type", type);
        // Same two keys as checkRedPointIfShow but posted to myReleaseClickUrl. That method only
        // reads newMessageHintUrl, so the two calls are not interchangeable.
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).redPointDismissRequest(Urls2.getInstance().myReleaseClickUrl, params), callback);
    }

    /**
     * 判断是否显示小红点
     */
    public static void checkRedPointIfShow(long accountId, int whichType, RequestCallback<RedPointIfShowResult> callback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        params.put("account_id", accountId);
        params.put("type", whichType);
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).redPointIfShowRequest(Urls2.getInstance().newMessageHintUrl, params), callback);
    }

    /**
     * 小区已匹配到房源列表
     */
    public static void getMatchSecondHouseList(long accountId, int cityId, int type
            , String query, int page, int pageSize, RequestCallback<? extends BaseResult> callback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        params.put("account_id", accountId);
        params.put("city_id", cityId);
        params.put("type", type);
        params.put("page", page);
        params.put("pagesize", pageSize);
        // keywords is put unconditionally, even when query is null or empty. This differs from
        // block_ids in getMatchSecondHouseListByBlock, which is added only when non-empty.
        params.put("keywords", query);
        // type 1 calls selectMatchSecondHouseList and any other type calls
        // selectMatchSecondHouseList2, both against othersListUrl. Because of the raw callback
        // cast, the caller's result type must follow the same split.
        if (type == 1) {
            RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).selectMatchSecondHouseList(Urls2.getInstance().othersListUrl, params), (RequestCallback) callback);
        } else {
            RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).selectMatchSecondHouseList2(Urls2.getInstance().othersListUrl, params), (RequestCallback) callback);
        }
    }

    /**
     * 小区已匹配到房源列表(根据地区过滤)
     */
    public static void getMatchSecondHouseListByBlock(long accountId, int cityId, int type
            , String block, int page, int pageSize, RequestCallback<? extends BaseResult> callback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        params.put("account_id", accountId);
        params.put("city_id", cityId);
        params.put("type", type);
        params.put("page", page);
        params.put("pagesize", pageSize);
        // This variant sends no keywords key at all, and block_ids only when block is non-empty.
        // With block = "" the request differs from an unfiltered one only by the missing keywords
        // key.
        if (!TextUtils.isEmpty(block)) {
            params.put("block_ids", block);
        }
        // Same type 1 versus other dispatch and raw callback cast as getMatchSecondHouseList,
        // against the same othersListUrl.
        if (type == 1) {
            RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).selectMatchSecondHouseList(Urls2.getInstance().othersListUrl, params), (RequestCallback) callback);
        } else {
            RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).selectMatchSecondHouseList2(Urls2.getInstance().othersListUrl, params), (RequestCallback) callback);
        }
    }

    /*
     * 获取经济人剩余的联系次数
     */
    public static void getLeftContractTimes(long accountId, int type,
                                            RequestCallback<RemindLeftTimesResult> listener) {
        // Only account_id and type are sent to contactRemainderNumUrl; no city or resource narrows
        // the count.
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        params.put("account_id", accountId);
        params.put("type", type);
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class)
                        .getMatchSecondHouseLeftContractTimes(Urls2.getInstance().contactRemainderNumUrl, params),
                listener);
    }

    public static void matchSecondHouseContractCalculation(Map<String, Object> paramsMap, RequestCallback<CommonResult> callback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        HouseConstantUtil.copyParameters(paramsMap, params);
        // Posts to secondHandContactUrl through matchSecondHouseContractCalculation2.
        // calculateMatchContractWithResource uses the same URL through
        // matchSecondHouseContractCalculation with fixed keys.
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).matchSecondHouseContractCalculation2(Urls2.getInstance().secondHandContactUrl, params), callback);
    }

    public static void buildPingSecondHandSellCorp(Map<String, Object> params,RequestCallback<BuildPingSecondHandSellCorpResult> callback) {
        Map<String, Object> map = ApiParamsUtils.getBaseParams();
        HouseConstantUtil.copyParameters(params, map);
        // buildAltUrl is a different endpoint from the buildUrl used by sendBuildCooperation, and
        // this one takes all its keys from the caller.
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).buildPingSecondHouseCorp(Urls2.getInstance().buildAltUrl, map), callback);
    }

    public static void singleClickMyPingSecondHandRelease(Map<String, Object> map, RequestCallback<CommonResult> callback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        HouseConstantUtil.copyParameters(map, params);
        // myReleaseSingleClickUrl here versus myReleaseOperateUrl in
        // operateMyPingSecondHandRelease. Both return CommonResult, so the result type alone does
        // not show which endpoint was hit.
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).pingSecondHouseMyReleaseSingleClick(Urls2.getInstance().myReleaseSingleClickUrl, params), callback);
    }

    public static void operateMyPingSecondHandRelease(Map<String, Object> map, RequestCallback<CommonResult> callback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        HouseConstantUtil.copyParameters(map, params);
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).pingSecondHouseMyReleaseOperation(Urls2.getInstance().myReleaseOperateUrl, params), callback);
    }

    public static void getMyPingBuyList(Map<String, Object> map, RequestCallback<MyPingBuyListResult> callback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        HouseConstantUtil.copyParameters(map, params);
        // Posts to myReleaseListUrl through myPingSecondHouseList2.
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).myPingSecondHouseList2(Urls2.getInstance().myReleaseListUrl, params), callback);
    }

    public static void getMyPingSellCooperationList(Map<String, Object> map, RequestCallback<MyPingSellCooperationResult> callback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        HouseConstantUtil.copyParameters(map, params);
        // This and getMyPingSecondHandBuyCorpsList both post to myCooperationListUrl. They differ
        // only in the service method and result type used, so what the server lists depends on the
        // keys in the caller's map.
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).myPingSecondHouseCorpList(Urls2.getInstance().myCooperationListUrl, params), callback);
    }

    public static void getMyPingSecondHandBuyCorpsList(Map<String, Object> map, RequestCallback<MyPingSecondHandBuyCorpsListResult> callback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        HouseConstantUtil.copyParameters(map, params);
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).myPingSecondHouseCorpList2(Urls2.getInstance().myCooperationListUrl, params), callback);
    }

    public static void getPfpkCommentReasons(RequestCallback<PFPKCommentConfResult> callback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        // Sends only the base parameters; no caller input reaches this request.
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).pfpkCommentReason(Urls2.getInstance().negativeCommentReasonUrl, params), callback);
    }

    public static void publishPfpkComment(Map<String, Object> param, RequestCallback<BaseResult> callback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        HouseConstantUtil.copyParameters(param, params);
        // Posts the caller's comment fields to saveCommentUrl. The reasons offered to the user
        // come from getPfpkCommentReasons.
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).pfpkPublishComment(Urls2.getInstance().saveCommentUrl, params), callback);
    }

    /**
     * 获取盘富配库出售登记配置
     */
    public static void getPfpkSellRegisterConf(RequestCallback<PFPKSellRegisterConf> callback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        // Like getPfpkCommentReasons, this sends only the base parameters. The buy-side
        // configuration below additionally sends city_id.
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).pfpkPublishSellConf(Urls2.getInstance().saleCooperationConfigUrl, params), callback);
    }

    /**
     * 获取盘富配库求购登记配置（当前城市）
     */
    public static void getPfpkBuyRegisterConf(RequestCallback<PFPKBuyRegisterConf> callback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        // city_id is read from AppUserUtil when the request is built, not passed in, so the result
        // follows whichever city is current at that moment.
        params.put("city_id", AppUserUtil.getCityId());
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).pfpkPublishBuyConf(Urls2.getInstance().buyCooperationConfigUrl, params), callback);
    }

    /**
     * 发布盘富配库求购合作
     */
    public static void publishPfpkBuy(Map<String, Object> param, RequestCallback<PFPKPublishBuyResult> callback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        HouseConstantUtil.copyParameters(param, params);
        // Buy publishing goes to buyPublishUrl and sell publishing to salePublishUrl. Each has its
        // own service method and result type.
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).pfpkBuyCollaboration(Urls2.getInstance().buyPublishUrl, params), callback);
    }

    /**
     * 发布盘富配库出售合作
     */
    public static void publishPfpkSell(Map<String, Object> param, RequestCallback<PFPKPublishSellResult> callback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        HouseConstantUtil.copyParameters(param, params);
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).pfpkSellCollaboration(Urls2.getInstance().salePublishUrl, params), callback);
    }

    public static void getMyPingSecondHandBuyResDetail(Map<String, Object> param, RequestCallback<MyPingSecondHandBuyResDetailResult> callback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        HouseConstantUtil.copyParameters(param, params);
        // Shares myReleaseResourceDetailUrl with getPingSaleDetails. Here the keys come from the
        // caller's map, through myPingSecondHouseResDetail instead of myPingSecondHouseResDetail2.
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).myPingSecondHouseResDetail(Urls2.getInstance().myReleaseResourceDetailUrl, params), callback);
    }

    /**
     * 获取我发布的出售房源详情
     */
    public static void getPingSaleDetails(long accountId, long resourceId, int cityId, int type,
                                          RequestCallback<PingSaleDetailsResult> callback) {
        Map<String, Object> map = ApiParamsUtils.getBaseParams();
        map.put("account_id", accountId);
        map.put("resource_id", resourceId);
        map.put("city_id", cityId);
        map.put("type", type);
        // account_id, resource_id, city_id and type are always sent, with cityId taken from the
        // caller rather than from AppUserUtil.
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).myPingSecondHouseResDetail2(Urls2.getInstance().myReleaseResourceDetailUrl, map), callback);
    }

    public static void getSystemBuyResDetail(Map<String, Object> param, RequestCallback<PingSecondHandSystemBuyResDetailResult> callback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        HouseConstantUtil.copyParameters(param, params);
        // Third service method on systemResourceDetailUrl, alongside the two system variants
        // chosen in getMatchSecondHouseDetail. It is typed directly to
        // PingSecondHandSystemBuyResDetailResult, so no cast is involved.
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class)
                .getMatchSecondHouseDetailsFromSystem3(Urls2.getInstance().systemResourceDetailUrl, params), callback);
    }

    public static void calculateMatchContractWithResource(long accountId, int type
            , long chooseMatch, long myResourceId, int contactSource
            , RequestCallback<BaseResult> callback) {
        // Parameter names differ from the keys: chooseMatch goes to resource_id, myResourceId to
        // my_resource_id and contactSource to resource_type. city_id comes from AppUserUtil, not
        // from the caller.
        Map<String, Object> map = ApiParamsUtils.getBaseParams();
        map.put("account_id", accountId);
        map.put("type", type);
        map.put("city_id", AppUserUtil.getCityId());
        map.put("resource_id", chooseMatch);
        map.put("resource_type", contactSource);
        map.put("my_resource_id", myResourceId);
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).matchSecondHouseContractCalculation(Urls2.getInstance().secondHandContactUrl, map), callback);
    }

    public static <T extends BaseResult> void getSaleMatchList(Map<String, Object> param, Class<T> cls
            , RequestCallback<MyPingSellMatchListResult> callback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        HouseConstantUtil.copyParameters(param, params);
        // Sale side matched against buy requests, posted to saleMatchBuyUrl. getBuyMatchList is
        // the mirror through buyMatchSaleUrl.
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).pingSecondHouseContactSaleMatchBuy(Urls2.getInstance().saleMatchBuyUrl, params), callback);
    }

    public static <T extends BaseResult> void getBuyMatchList(Map<String, Object> param, Class<T> cls
            , RequestCallback<MyPingBuyMatchListResult> callback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        HouseConstantUtil.copyParameters(param, params);
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).pingSecondHouseContactBuyMatchSell(Urls2.getInstance().buyMatchSaleUrl, params), callback);
    }

    /**
     * 商圈条件筛选：区域分组
     */
    public static void getConditionDistricts(int cityId, RequestCallback<RegionConfigResult> callback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        // Only city_id is added; the district groups returned for the filter depend on that city
        // alone.
        params.put("city_id", cityId);
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).conditionDistrictUrl2(Urls2.getInstance().districtFilterUrl, params), callback);
    }

    /**
     * 盘富配库入口是否显示，companyId为0时不传
     */
    public static void getPfpkEnterVisible(int cityId, long companyId, RequestCallback<PFPKEntryResult> callback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        params.put("city_id", cityId);
        // companyId 0 sends no company_id key; any other value, such as 1024, is sent as is.
        if (companyId != 0) {
            params.put("company_id", companyId);
        }
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).pfpkEnterVisible(Urls2.getInstance().entryVisibleUrl, params), callback);
    }

    public static void getNewestPersonalHouseInfo(int cityId, String query, String key, long lastUpdated, RequestCallback<NewestPersonalHouseResult> callback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        params.put("city_id", cityId);
        // key is sent under block. last_updated is added only when non-zero, so passing 0 produces
        // a request with no last_updated key at all.
        params.put("block", key);
        if (lastUpdated != 0) {
            params.put("last_updated", lastUpdated);
        }
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).newestPersionalHouseInfo(Urls2.getInstance().internetHouseListUrl, params), callback);
    }

    public static void getLeftTimes(long accountId, int houseType, int num, RequestCallback<LeftTimeResult> callback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        params.put("account_id", accountId);
        params.put("house_type", houseType);
        // num is sent under the key type, and houseType under house_type.
        params.put("type", num);
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).getLeftTimes(Urls2.getInstance().houseRemainUrl, params), callback);
    }

    /**
     * 获取收藏房源详情
     */
    public static void getCollectHouseDetails(long accountId, int cityId, String houseId, int collectType
            , int sourceType, RequestCallback<HouseCollectionDetailsResult> listener) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        params.put("account_id", accountId);
        params.put("city_id", cityId);
        // houseId is a String here, while the resource ids elsewhere in this class are longs.
        // collectType goes out as type and sourceType as house_type.
        params.put("house_id", houseId);
        params.put("type", collectType);
        params.put("house_type", sourceType);
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).showCollectHouseDetails(Urls2.getInstance().collectionDetailUrl, params), listener);
    }

    /**
     * 提交采集房源反馈
     */
    public static void submitCollectHouseFk(long accountId, String input, String contactId
            , int houseType, int collectType, RequestCallback<BaseResult> callback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        params.put("account_id", accountId);
        // The parameter names do not match the keys: contactId is sent as reason_id and input as
        // house_id.
        params.put("reason_id", contactId);
        params.put("house_id", input);
        params.put("house_type", houseType);
        params.put("type", collectType);
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).showCollectHouseFk(Urls2.getInstance().problemFeedbackUrl, params), callback);
    }

    /**
     * 获取采集房源反馈原因
     */
    public static void getCollectHouseFkItems(String version, int type
            , RequestCallback<FkResult> listener) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        // version is optional and is left out when null or empty; type is always sent.
        if (!TextUtils.isEmpty(version)) {
            params.put("version", version);
        }
        params.put("type", type);
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).showCollectHouseFkItems(Urls2.getInstance().collectionConfigUrl, params), listener);
    }

    public static void handinPersonalConfiguration(long accountId, String list
            , RequestCallback<BaseResult> callback) {
        Map<String, Object> map = ApiParamsUtils.getBaseParams();
        map.put("account_id", accountId);
        // list is sent exactly as given under push_block_id_list; no splitting or formatting
        // happens here, so the caller must pass the final string.
        map.put("push_block_id_list", list);
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).handinPersonalConfiguration(Urls2.getInstance().changePushBlockListUrl, map), callback);
    }

    /**
     * This uses the same URL and service method as handinPersonalConfiguration and adds only the
     * type key.
     */
    public static void handinPersonalConfigurationWithType(long accountId, String list, int type
            , RequestCallback<BaseResult> callback) {
        Map<String, Object> map = ApiParamsUtils.getBaseParams();
        map.put("account_id", accountId);
        map.put("push_block_id_list", list);
        map.put("type", type);
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).handinPersonalConfiguration(Urls2.getInstance().changePushBlockListUrl, map), callback);
    }

    public static void checkPrivacyCallOffStatus(long accountId, RequestCallback<CheckPrivacyCallOffResult> callback) {
        Map<String, Object> map = ApiParamsUtils.getBaseParams();
        map.put("account_id", accountId);
        // Only account_id is added before posting to switchCheckIsOpenUrl.
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).checkPrivacyCallOff(Urls2.getInstance().switchCheckIsOpenUrl, map), callback);
    }

    /**
     * 获取房源联系人
     */
    public static void getContacts(long accountId, String houseId, int port, int h
            , RequestCallback<GetContactsResult> callback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        params.put("account_id", accountId);
        params.put("house_id", houseId);
        // port is sent under house_type and h under type.
        params.put("house_type", port);
        params.put("type", h);
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).getContract(Urls2.getInstance().houseContactUrl, params), callback);
    }

    /**
     * 收藏房源
     */
    public static void collectHouseResource(long accountId, int cityId, String houseId, 
                                            int houseType, int type, RequestCallback<CollectHouseResourceResult> callback) {
        Map<String, Object> params = ApiParamsUtils.getBaseParams();
        params.put("account_id", accountId);
        params.put("city_id", cityId);
        params.put("house_id", houseId);
        params.put("house_type", houseType);
        params.put("type", type);
        // All five keys are always sent to houseStorageUrl; no key is skipped for an empty
        // houseId.
        RetrofitFactory.request(RetrofitFactory.createDefault(DiscoveryService.class).collectHouseRecourse(Urls2.getInstance().houseStorageUrl, params), callback);
    }

}
