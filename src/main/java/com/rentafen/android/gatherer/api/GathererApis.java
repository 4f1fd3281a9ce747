/*
 * Static request helpers. Each one starts from the map returned by ApiParamsUtils.getBaseParams
 * and adds its own keys. It then obtains an OriginalService from RetrofitFactory.createDefault,
 * picks an endpoint field from Urls2.getInstance(), and passes the resulting Observable with the
 * caller's callback to RetrofitFactory.request. The methods keep no state of their own and return
 * nothing, so results arrive only through the callback. Whether keys travel in the query string or
 * in the request body depends on the GET or POST annotation of the OriginalService method used,
 * not on anything here.
 */
package com.rentafen.android.gatherer.api;

import android.text.TextUtils;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.helper.GatherHelper;
import com.rentafen.android.framework.http.result.CheckPersonResult;
import com.rentafen.android.framework.http.result.CompanyLinkResult;
import com.rentafen.android.framework.http.result.GetBlockConfigurationResult;
import com.rentafen.android.framework.http.result.OpenCityResult;
import com.rentafen.android.framework.http.result.ResetPwdResult;
import com.rentafen.android.framework.http.result.SelectBarDistrictResult;
import com.rentafen.android.framework.http.result.SendVerifyResult;
import com.rentafen.android.framework.http.result.ThirdAuthLinkResult;
import com.rentafen.android.framework.http.result.ThirdLoginUserResult;
import com.rentafen.android.framework.http.result.VerifyCodeResult;
import com.rentafen.android.framework.http.retrobase.RetrofitFactory;
import com.rentafen.android.framework.http.retromodel.Urls2;
import com.rentafen.android.framework.model.RefreshTokenResult;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.request.ApiParamsUtils;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.network.update.ForceUpdateResult;
import com.rentafen.android.framework.network.update.UpdateModel;
import com.rentafen.android.framework.utils.HouseConstantUtil;

import io.reactivex.Observable;

import java.util.Map;

public class GathererApis {

    /**
     * Sends keywords as a GET query parameter to companyQueryByNameUrl; searchCompanyLinkByType
     * hits the same URL and service method with more filters.
     */
    public static void searchCompanyLink(String companyName, RequestCallback<CompanyLinkResult> callback) {
        Map<String, Object> parameters = ApiParamsUtils.getBaseParams();
        parameters.put("keywords", companyName);
        OriginalService service = RetrofitFactory.createDefault(OriginalService.class);
        Observable<CompanyLinkResult> observable = service.companyLinkUrl(Urls2.getInstance().companyQueryByNameUrl, parameters);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Example: ("abc", 2, 10) yields the base parameters plus keywords=abc, type=2 and city_id=10
     * in the query string; type and cityId are always sent, including 0.
     */
    public static void searchCompanyLinkByType(String companyName, int type, int cityId, RequestCallback<CompanyLinkResult> callback) {
        Map<String, Object> parameters = ApiParamsUtils.getBaseParams();
        parameters.put("keywords", companyName);
        parameters.put("type", type);
        parameters.put("city_id", cityId);
        OriginalService service = RetrofitFactory.createDefault(OriginalService.class);
        Observable<CompanyLinkResult> observable = service.companyLinkUrl(Urls2.getInstance().companyQueryByNameUrl, parameters);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Credentials go in the POST body to loginUrl, not in the query string; company_id and
     * company_name are sent together, as in sendCompanyVerify and resetPassword.
     */
    public static void companyLogin(long companyId, String companyName, String username, String password, String verifyCode, RequestCallback<ThirdLoginUserResult> callback) {
        Map<String, Object> parameters = ApiParamsUtils.getBaseParams();
        parameters.put("company_id", companyId);
        parameters.put("company_name", companyName);
        parameters.put("username", username);
        parameters.put("password", password);
        // A null or empty verifyCode leaves the code key out entirely, so the request is the same
        // as a login without a verification step.
        if(!TextUtils.isEmpty(verifyCode)) {
            parameters.put("code", verifyCode);
        }
        OriginalService service = RetrofitFactory.createDefault(OriginalService.class);
        Observable<ThirdLoginUserResult> observable = service.loginCompany(Urls2.getInstance().loginUrl, parameters);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Identifies the user by company_id, company_name and username in a POST body to
     * smsSendByNameUrl, unlike requestVerifyCode, which goes by telephone number with GET.
     */
    public static void sendCompanyVerify(long companyId, String companyName, String username, RequestCallback<SendVerifyResult> callback) {
        Map<String, Object> parameters = ApiParamsUtils.getBaseParams();
        parameters.put("company_id", companyId);
        parameters.put("company_name", companyName);
        parameters.put("username", username);
        OriginalService service = RetrofitFactory.createDefault(OriginalService.class);
        Observable<SendVerifyResult> observable = service.sendVerify(Urls2.getInstance().smsSendByNameUrl, parameters);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * The refresh token goes in the POST body under refresh_token; anything done with the returned
     * tokens is left to the callback.
     */
    public static void refreshAccessToken(String refreshToken, RequestCallback<RefreshTokenResult> callback) {
        Map<String, Object> parameters = ApiParamsUtils.getBaseParams();
        parameters.put("refresh_token", refreshToken);
        OriginalService service = RetrofitFactory.createDefault(OriginalService.class);
        Observable<RefreshTokenResult> observable = service.refreshToken(Urls2.getInstance().refreshToken, parameters);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Uses the same identity keys as companyLogin; newPasswd is sent under password and code under
     * code, in a POST body to resetPasswordUrl.
     */
    public static void resetPassword(long companyId, String companyName, String username, String code,
                                     String newPasswd, RequestCallback<ResetPwdResult> callback) {
        Map<String, Object> parameters = ApiParamsUtils.getBaseParams();
        parameters.put("company_id", companyId);
        parameters.put("company_name", companyName);
        parameters.put("username", username);
        parameters.put("code", code);
        parameters.put("password", newPasswd);
        OriginalService service = RetrofitFactory.createDefault(OriginalService.class);
        Observable<ResetPwdResult> observable = service.ResetPwd(Urls2.getInstance().resetPasswordUrl, parameters);
        RetrofitFactory.request(observable, callback);
    }

    public static void getConditionDistrict(Map<String, Object> params, RequestCallback<SelectBarDistrictResult> callback) {
        Map<String, Object> parameters = ApiParamsUtils.getBaseParams();
        // The caller's map and the base map are both handed to HouseConstantUtil.copyParameters,
        // but only parameters is sent, as GET query values to districtFilterUrl, so any caller key
        // that helper does not carry over is not sent.
        HouseConstantUtil.copyParameters(params, parameters);
        OriginalService service = RetrofitFactory.createDefault(OriginalService.class);
        Observable<SelectBarDistrictResult> observable = service.conditionDistrictUrl(Urls2.getInstance().districtFilterUrl, parameters);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * The key here is site, while logAuth and checkPerson send site_id; the values go as GET query
     * parameters to outerAuthorizeUrl.
     */
    public static void getThirdAuthLink(long accountId, String src, int site, RequestCallback<ThirdAuthLinkResult> callback) {
        Map<String, Object> parameters = ApiParamsUtils.getBaseParams();
        parameters.put("account_id", accountId);
        parameters.put("src", src);
        parameters.put("site", site);
        OriginalService service = RetrofitFactory.createDefault(OriginalService.class);
        Observable<ThirdAuthLinkResult> observable = service.thirdAuth(Urls2.getInstance().outerAuthorizeUrl, parameters);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Sends telephone as a GET query parameter to smsSendAltUrl, with account_id taken from the
     * current user rather than from an argument.
     */
    public static void requestVerifyCode(String phoneNumber, RequestCallback<VerifyCodeResult> callback) {
        Map<String, Object> parameters = ApiParamsUtils.getBaseParams();
        parameters.put("telephone", phoneNumber);
        // account_id comes from GatherHelper here, while checkPerson reads it from AppUserUtil.
        parameters.put("account_id", GatherHelper.getAccountId());
        OriginalService service = RetrofitFactory.createDefault(OriginalService.class);
        Observable<VerifyCodeResult> observable = service.verifyCodeByPhoneNum(Urls2.getInstance().smsSendAltUrl, parameters);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Unlike the other helpers it skips getBaseParams: the caller's map is posted as the body as
     * given, so any common keys must already be in it.
     */
    public static void updateUserInfo(Map<String, Object> params, RequestCallback<BaseResult> callback) {
        OriginalService service = RetrofitFactory.createDefault(OriginalService.class);
        Observable<BaseResult> observable = service.updateUserInfo(Urls2.getInstance().updateUserInfoUrl, params);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Sends only the base parameters, as a GET query, to appVersionCheckUrl; checkV2AppVersion
     * uses a separate URL and result type.
     */
    public static void checkAppVersion(RequestCallback<ForceUpdateResult> callback) {
        Map<String, Object> parameters = ApiParamsUtils.getBaseParams();
        OriginalService service = RetrofitFactory.createDefault(OriginalService.class);
        Observable<ForceUpdateResult> observable = service.checkVersion(Urls2.getInstance().appVersionCheckUrl, parameters);
        RetrofitFactory.request(observable, callback);
    }

    public static void checkV2AppVersion(String accountId, RequestCallback<UpdateModel> callback) {
        Map<String, Object> parameters = ApiParamsUtils.getBaseParams();
        // TextUtils.isEmpty is true for null and "", so either leaves account_id out, while "42"
        // is sent as account_id=42.
        if(!TextUtils.isEmpty(accountId)) {
            parameters.put("account_id", accountId);
        }

        OriginalService service = RetrofitFactory.createDefault(OriginalService.class);
        Observable<UpdateModel> observable = service.checkV2Version(Urls2.getInstance().appVersionCheckV2Url, parameters);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * account_id is a long here, so 0 is sent as account_id=0 rather than being left out as in
     * checkV2AppVersion.
     */
    public static void getPersonalConfiguration(long accountId, RequestCallback<GetBlockConfigurationResult> callback) {
        Map<String, Object> parameters = ApiParamsUtils.getBaseParams();
        parameters.put("account_id", accountId);
        OriginalService service = RetrofitFactory.createDefault(OriginalService.class);
        Observable<GetBlockConfigurationResult> observable = service.getPersonalConfiguration(Urls2.getInstance().pushBlockListUrl, parameters);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Differs from getPersonalConfiguration only by the type key and a separate URL,
     * pushBlockListAltUrl.
     */
    public static void getPersonalConfigurationMatchHouse(long accountId, int houseType, RequestCallback<GetBlockConfigurationResult> callback) {
        Map<String, Object> parameters = ApiParamsUtils.getBaseParams();
        parameters.put("account_id", accountId);
        parameters.put("type", houseType);
        OriginalService service = RetrofitFactory.createDefault(OriginalService.class);
        // GET, so account_id and type travel in the query string.
        Observable<GetBlockConfigurationResult> observable = service.getPersonalConfigurationMatchHouse(Urls2.getInstance().pushBlockListAltUrl, parameters);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * wechatCode is posted in the body under the code key. checkPerson sends a code under the
     * same key, but by GET.
     */
    public static void weixinLogin(String wechatCode, RequestCallback<ThirdLoginUserResult> callback) {
        Map<String, Object> parameters = ApiParamsUtils.getBaseParams();
        parameters.put("code", wechatCode);
        OriginalService service = RetrofitFactory.createDefault(OriginalService.class);
        Observable<ThirdLoginUserResult> observable = service.weixinLogin(Urls2.getInstance().weixinLoginUrl, parameters);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * Takes no arguments beyond the base parameters; the city list comes back only through the
     * callback as an OpenCityResult.
     */
    public static void getOpenCities(RequestCallback<OpenCityResult> callback) {
        Map<String, Object> parameters = ApiParamsUtils.getBaseParams();
        OriginalService service = RetrofitFactory.createDefault(OriginalService.class);
        Observable<OpenCityResult> observable = service.openCities(Urls2.getInstance().openCitiesUrl, parameters);
        RetrofitFactory.request(observable, callback);
    }

    /**
     * There is no callback parameter: null is passed to RetrofitFactory.request, so the caller
     * never sees the outcome of this POST to authLogUrl.
     */
    public static void logAuth(long accountId, int cityId, int siteId) {
        Map<String, Object> parameters = ApiParamsUtils.getBaseParams();
        parameters.put("account_id", accountId);
        parameters.put("city_id", cityId);
        parameters.put("site_id", siteId);
        OriginalService service = RetrofitFactory.createDefault(OriginalService.class);
        Observable<BaseResult> observable = service.authLog(Urls2.getInstance().authLogUrl, parameters);
        RetrofitFactory.request(observable, null);
    }

    public static void checkPerson(String wechatCode, int siteId, RequestCallback<CheckPersonResult> callback) {
        Map<String, Object> parameters = ApiParamsUtils.getBaseParams();
        // account_id is read from AppUserUtil at call time, so whichever user it holds when this
        // runs is the one sent in this GET to weixinCheckPersonUrl.
        parameters.put("account_id", AppUserUtil.getAccountId());
        parameters.put("code", wechatCode);
        parameters.put("site_id", siteId);
        OriginalService service = RetrofitFactory.createDefault(OriginalService.class);
        Observable<CheckPersonResult> observable = service.checkPerson(Urls2.getInstance().weixinCheckPersonUrl, parameters);
        RetrofitFactory.request(observable, callback);
    }

}
