/*
 * Holds relative endpoint paths as public string fields on one shared instance, each path starting
 * with a slash rather than being a full address. Several fields hold identical paths under
 * different names, and the fields are neither final nor copied. A change made through getInstance
 * is therefore seen by every caller.
 */
package com.rentafen.android.framework.http.retromodel;

public class Urls2 {
    /**
     * Created when the class loads; it is private and is assigned only here and inside
     * getInstance.
     */
    private static Urls2 instance = new Urls2();

    /**
     * Lists companies, while companyQueryByNameUrl below looks one up by name under /company
     * instead of /house/company.
     */
    public String companyListUrl = "/house/company/list";
    /**
     * Same path as districtFilterUrl; the two are separate fields, so changing one leaves the
     * other as it is.
     */
    public String districtConditionUrl = "/condition/district";
    public String layoutConditionUrl = "/condition/layout";
    public String priceConditionUrl = "/condition/price";
    public String collectionListUrl = "/house/collection/list";
    /**
     * Same path as communityListAltUrl.
     */
    public String communityListUrl = "/community/list";
    public String districtFilterUrl = "/condition/district";
    public String companyQueryByNameUrl = "/company/queryByName";
    /**
     * Login, authorize and logout all sit under /user, while the token path in refreshToken sits
     * under /auth.
     */
    public String loginUrl = "/user/login";
    public String authorizeUserUrl = "/user/authorize";
    public String smsSendByNameUrl = "/sms/sendByName";
    public String resetPasswordUrl = "/user/restPwd";
    /**
     * The field is named for refreshing but holds /auth/authorize; outerAuthorizeUrl adds /outer
     * to this same prefix.
     */
    public String refreshToken = "/auth/authorize";
    /**
     * The only entry naming a file with an extension rather than a route.
     */
    public String captchaImageUrl = "/Kaptcha.jpg";
    public String communityListAltUrl = "/community/list";
    public String collectionDetailUrl = "/house/collection/show";
    public String problemFeedbackUrl = "/house/problemFeedback";
    public String collectionConfigUrl = "/house/collection/configuration";
    public String houseContactUrl = "/house/contact";
    public String userShowUrl = "/user/show";
    public String houseStorageUrl = "/house/storage";
    public String siteListUrl = "/site/list";
    /**
     * Same path as smsSendAltUrl, and telephoneEditUrl matches telephoneEditAltUrl.
     */
    public String smsSendUrl = "/sms/send";
    public String telephoneEditUrl = "/user/telephone/edit";
    public String siteUnbindUrl = "/site/unbind";
    public String notificationListUrl = "/notification/list";
    public String notificationStatisticsUrl = "/notification/statistics";
    public String houseRemainUrl = "/house/remain";
    public String appFeedbackUrl = "/app/feedback";
    public String logoutUrl = "/user/logout";
    /**
     * Same path as conditionActionAltUrl.
     */
    public String conditionActionUrl = "/condition/action";
    public String conditionActionAltUrl = "/condition/action";
    /**
     * Broker house paths and rent paths come in matching pairs for list, publish, unpublish,
     * republish and publishableSites, one under /house/broker and one under /rent.
     */
    public String brokerHouseListUrl = "/house/broker/list";
    public String rentListUrl = "/rent/list";

    public String brokerHouseDeleteUrl = "/house/broker/delete";
    public String brokerLogListUrl = "/log/broker/list";
    public String outerAuthorizeUrl = "/auth/authorize/outer";
    public String unbindVipAccountUrl = "/user/unbindVipAccount";
    public String smsSendAltUrl = "/sms/send";
    public String telephoneEditAltUrl = "/user/telephone/edit";
    public String brokerHouseShowUrl = "/house/broker/show";
    public String brokerPublishedSitesUrl = "/house/broker/show/publishedSites";
    public String rentPublishDetailsUrl = "/rent/publish/details";
    public String userMergeUrl = "/user/merge";
    public String brokerHouseUnpublishUrl = "/house/broker/unpublish";
    public String rentUnpublishUrl = "/rent/unpublish";
    public String brokerHouseRepublishUrl = "/house/broker/republish";
    public String rentRepublishUrl = "/rent/republish";
    public String brokerHousePublishUrl = "/house/broker/publish";
    public String rentPublishUrl = "/rent/publish";
    public String brokerPublishableSitesUrl = "/house/broker/publishableSites";
    public String rentPublishableSitesUrl = "/rent/publishableSites";
    public String internetHouseListUrl = "/house/internet/list";
    public String soufangSiteBindingUrl = "/site/binding/soufang";
    public String bannerListUrl = "/banner/list";
    public String avatarEditUrl = "/user/avatar/edit";
    public String appVersionCheckUrl = "/app/version/check";
    /**
     * The v2 check inserts /v2 before the last segment and sits beside the older path.
     */
    public String appVersionCheckV2Url = "/app/version/v2/check";

    /**
     * These paths end with a slash, unlike almost every other path here, so text appended to them
     * starts a new path segment directly.
     */
    public String fenxiaoGetLoupansUrl = "/fenxiao/getfxloupans/";
    public String fenxiaoQueryCustomerUrl = "/fenxiao/querycustomer/";
    public String fenxiaoGetLoupanUrl = "/fenxiao/getfxloupan/";
    public String fenxiaoCheckAllowBookUrl = "/fenxiao/checkallowbook/";
    public String fenxiaoAddBookUrl = "/fenxiao/addbook/";


    public String changeTrueNameUrl = "/user/changeTrueName";
    public String communityQueryBySiteUrl = "/community/queryCommunityBySite";
    public String communityInThreeNetUrl = "/community/communityInThreeNet";
    /**
     * Unlike the other fenxiao paths, this one has no trailing slash.
     */
    public String fenxiaoOpenCityListUrl = "/fenxiao/getOpenCityList";
    public String addHouseUrl = "/house/addHouse";
    /**
     * Reads all user settings, while the next path changes one.
     */
    public String allUserSettingsUrl = "/userSettings/getAllUserSettings";
    public String changeUserSettingUrl = "/userSettings/changeUserSetting";
    public String companyApplyToJoinUrl = "/company/applyToJoin";

    public String departmentListUrl = "/department/list";
    public String companyReviewStatusUrl = "/company/queryReviewStatus";

    /**
     * Changes the push block list, which pushBlockListUrl and pushBlockListAltUrl both read from
     * the same path.
     */
    public String changePushBlockListUrl = "/personalizedConfiguration/changePushBlockList";
    public String pushBlockListUrl = "/personalizedConfiguration/getPushBlockList";
    public String editHouseUrl = "/house/editHouse";
    public String houseParameterListUrl = "/house/parameter/list";
    public String rentHouseDetailsUrl = "/rent/house/details";
    public String rentLocalDeleteUrl = "/rent/local/delete";
    public String rentParameterListUrl = "/rent/parameter/list";
    public String rentAddHouseUrl = "/rent/addHouse";
    public String rentEditHouseUrl = "/rent/editHouse";

    /**
     * Also end with a slash, like the first group of fenxiao paths.
     */
    public String fenxiaoGetPropsUrl = "/fenxiao/getfxprops/";
    public String fenxiaoGetPropUrl = "/fenxiao/getfxprop/";

    /**
     * WeChat login and person check live under /auth/weixin, beside the plain /auth/log path.
     */
    public String weixinLoginUrl = "/auth/weixin/login";
    public String updateUserInfoUrl = "/user/updateUserInfo";
    public String openCitiesUrl = "/user/getOpenCities";
    public String authLogUrl = "/auth/log";
    public String weixinCheckPersonUrl = "/auth/weixin/checkPerson";


    /**
     * Second versions of publish, unpublish and publishableSites for broker houses and rentals,
     * each with a checkStocks path of its own; the first versions above remain.
     */
    public String brokerPublishableSitesV2Url = "/house/broker/v2/publishableSites";
    public String brokerCheckStocksUrl = "/house/broker/checkStocks";
    public String brokerPublishV2Url = "/house/broker/v2/publish";
    public String brokerUnpublishV2Url = "/house/broker/v2/unpublish";
    public String rentPublishableSitesV2Url = "/rent/v2/publishableSites";
    public String rentCheckStocksUrl = "/rent/checkStocks";
    public String rentPublishV2Url = "/rent/v2/publish";
    public String rentUnpublishV2Url = "/rent/v2/unpublish";
    public String siteCheckUnbindUrl = "/site/checkIsCanUnBind";


    //协作圈发房功能
    public String myReleaseListUrl = "/cooperation/secondHandHouse/myRelease/list";
    /**
     * Most paths in this block share the /cooperation/secondHandHouse prefix, except
     * personalStoreUrl, pushBlockListAltUrl and entryVisibleUrl.
     */
    public String othersListUrl = "/cooperation/secondHandHouse/others/list";
    public String personalStoreUrl = "/personalStore/url";
    public String othersResourceDetailUrl = "/cooperation/secondHandHouse/others/resourceDetail";
    /**
     * Same path as othersResourceDetailUrl.
     */
    public String othersResourceDetailAltUrl = "/cooperation/secondHandHouse/others/resourceDetail";
    public String myReleaseResourceDetailUrl = "/cooperation/secondHandHouse/myRelease/resourceDetail";
    public String buildUrl = "/cooperation/secondHandHouse/build";
    public String contactRemainderNumUrl = "/cooperation/secondHandHouse/contact/remainderNum";
    public String secondHandContactUrl = "/cooperation/secondHandHouse/contact";
    public String myCooperationListUrl = "/cooperation/secondHandHouse/myCooperation/list";
    /**
     * Same path as buildUrl.
     */
    public String buildAltUrl = "/cooperation/secondHandHouse/build";
    public String systemResourceDetailUrl = "/cooperation/secondHandHouse/systemResource/detail";
    public String newMessageHintUrl = "/cooperation/secondHandHouse/myRelease/newMessageHint";
    public String myReleaseClickUrl = "/cooperation/secondHandHouse/myRelease/click";
    public String saleMatchBuyUrl = "/cooperation/secondHandHouse/saleMatchBuy";
    /**
     * Same path as pushBlockListUrl.
     */
    public String pushBlockListAltUrl = "/personalizedConfiguration/getPushBlockList";
    public String contactIsFirstUrl = "/cooperation/secondHandHouse/contact/isFirst";
    public String buyMatchSaleUrl = "/cooperation/secondHandHouse/buyMatchSale";
    /**
     * Configuration paths for sale cooperation, buy cooperation and negative comment reasons share
     * the /configuration segment.
     */
    public String saleCooperationConfigUrl = "/cooperation/secondHandHouse/configuration/saleCooperation";
    public String salePublishUrl = "/cooperation/secondHandHouse/sale/publish";
    public String buyCooperationConfigUrl = "/cooperation/secondHandHouse/configuration/buyCooperation";
    public String buyPublishUrl = "/cooperation/secondHandHouse/buy/publish";
    public String negativeCommentReasonUrl = "/cooperation/secondHandHouse/configuration/negativeCommentReason";
    public String saveCommentUrl = "/cooperation/secondHandHouse/saveComment";
    public String entryVisibleUrl = "/cooperation/entry/visible";
    public String myReleaseOperateUrl = "/cooperation/secondHandHouse/myRelease/operate";
    public String myReleaseSingleClickUrl = "/cooperation/secondHandHouse/myRelease/single/click";

    /**
     * Sale house resources and customers each have configuration, list, details and coreInfo
     * paths, with v2 variants for the house resource list and details.
     */
    public String houseResourceConfigUrl = "/houseResource/configuration";
    public String houseResourceDetailsV2Url = "/houseResource/v2/details";
    public String houseResourceListUrl = "/houseResource/list";
    public String houseResourceListV2Url = "/houseResource/v2/list";
    public String houseResourceCoreInfoUrl = "/houseResource/coreInfo";
    public String houseResourceStorageUrl = "/houseResource/storage";
    public String customerCoreInfoUrl = "/customer/coreInfo";
    public String customerDetailsUrl = "/customer/details";
    public String customerListUrl = "/customer/list";
    public String searchCustomersUrl = "/work/searchCustomers";
    public String customerConfigUrl = "/customer/configuration";
    /**
     * Same path as houseResourceCoreInfoUrl.
     */
    public String houseResourceCoreInfoAltUrl = "/houseResource/coreInfo";

    /**
     * Follow-record reads exist for customers, rent customers, house resources and rent resources,
     * but save paths only for customers and house resources.
     */
    public String customerFollowRecordsUrl = "/work/customer/followRecords";
    public String rentCustomerFollowRecordsUrl = "/work/rentCustomer/followRecords";
    public String saveCustomerFollowRecordUrl = "/work/customer/saveFollowRecord";
    public String houseResourceFollowRecordsUrl = "/work/houseResource/followRecords";
    public String rentResourceFollowRecordsUrl = "/work/rentResource/followRecords";
    public String saveHouseResourceFollowRecordUrl = "/work/houseResource/saveFollowRecord";
    /**
     * Both /link paths name a link target rather than a data list.
     */
    public String defaultCompanyHouseCustomerUrl = "/link/defaultCompanyHouseAndCustomerUrl";
    public String mortgageCalculatorUrl = "/link/mortgageCalculator";
    public String promotingAnalysisUrl = "/report/promotingAnalysis";
    public String actionAmountUrl = "/report/actionAmount";
    /**
     * Same path as searchCustomersUrl.
     */
    public String searchCustomersAltUrl = "/work/searchCustomers";

    public String searchCommunityUrl = "/customer/searchCommunity";
    public String searchHouseUrl = "/customer/searchHouse";
    public String searchColleaguesUrl = "/work/searchColleagues";
    public String friendRecommendationUrl = "/link/friendRecommendation";

    /**
     * Two /house/common scan-code paths, one that also uploads a picture and one that only checks.
     */
    public String scanCodeUploadPicUrl = "/house/common/scanCodeAnduploadPic";
    public String scanCodeCheckUrl = "/house/common/scanCode/check";

    //    rentResource
    public String rentResourceDetailsV2Url = "/rentResource/v2/details";
    /**
     * Rental paths mirror the sale house resource and customer set under /rentResource and
     * /rentCustomer.
     */
    public String rentResourceCoreInfoUrl = "/rentResource/coreInfo";
    public String rentResourceStorageUrl = "/rentResource/storage";
    public String rentCustomerDetailsUrl = "/rentCustomer/details";
    public String rentCustomerCoreInfoUrl = "/rentCustomer/coreInfo";
    public String rentResourceListV2Url = "/rentResource/v2/list";
    public String rentResourceListUrl = "/rentResource/list";
    public String rentCustomerListUrl = "/rentCustomer/list";
    public String rentResourceConfigUrl = "/rentResource/configuration";
    public String rentCustomerConfigUrl = "/rentCustomer/configuration";

    /**
     * Requests a small phone number under /communication/privacy.
     */
    public String smallPhoneNumberUrl = "/communication/privacy/getSmallPhoneNumber";
    public String certificationUrl = "/user/certification";
    public String switchCheckIsOpenUrl = "/switch/checkIsOpen";

    /**
     * Returns the single shared instance; synchronized makes the null check and creation one step,
     * so two threads cannot each build one.
     */
    public static synchronized Urls2 getInstance() {

        if (instance == null) {
            instance = new Urls2();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to reach the paths.
     */
    private Urls2() {}

}
