/*
 * Builds and sends the profile module's server requests. Each static method starts from
 * ApiParamsUtils.getParams() and adds its own fields under snake_case keys. It then creates a
 * ProfileService through RetrofitFactory.createDefault, passes the endpoint URL held by the Urls2
 * singleton, and hands the resulting Observable and the caller's callback to
 * RetrofitFactory.request. Whether the map becomes query parameters or a request body is decided
 * by the GET or POST annotation on the matching ProfileService method. All methods are void, so
 * the caller learns the outcome through the callback it passes.
 */
package com.rentafen.profile.http.api;

import android.text.TextUtils;

import com.rentafen.android.framework.helper.GatherHelper;
import com.rentafen.android.framework.http.retrobase.RetrofitFactory;
import com.rentafen.android.framework.http.retromodel.Urls2;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.request.ApiParamsUtils;
import com.rentafen.android.framework.http.result.PortListResult;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.network.update.ForceUpdateResult;
import com.rentafen.profile.http.result.AvatarResult;
import com.rentafen.profile.http.result.ChangeTelphoneResult;
import com.rentafen.profile.http.result.FeedbackResult;
import com.rentafen.profile.http.result.GetUserInfoResult;
import com.rentafen.profile.http.result.LogoutResult;
import com.rentafen.profile.http.result.PortCanUnbindResult;
import com.rentafen.profile.http.result.RealNameResult;
import com.rentafen.profile.http.result.ReferenceFriendResult;
import com.rentafen.profile.http.result.SelectDepartmentResult;
import com.rentafen.profile.http.result.SendVerifyAfterLoginResult;
import com.rentafen.profile.http.result.SettingResult;
import com.rentafen.profile.http.result.ThirdAuthLinkResult;
import com.rentafen.profile.http.result.VerifyCodeResult;

import java.util.Map;

public class ProfileProvider {

    public static void getUserInfo(long userId, RequestCallback<GetUserInfoResult> callback) {
        // The user id goes out as account_id in the query string of a GET.
        Map<String, Object> params = ApiParamsUtils.getParams();
        params.put("account_id", userId);
        RetrofitFactory.request(
                RetrofitFactory.createDefault(ProfileService.class).
                        showUserInfo(
                                Urls2.getInstance().userShowUrl,
                                params),
                callback);

    }

    public static void getReferenceFriends(int placeId, RequestCallback<ReferenceFriendResult> callback) {
        // placeId is sent under the key city_id, not place_id, as a GET query parameter.
        Map<String, Object> params = ApiParamsUtils.getParams();
        params.put("city_id", placeId);
        RetrofitFactory.request(
                RetrofitFactory.createDefault(ProfileService.class).
                        referenceFriend(
                                Urls2.getInstance().friendRecommendationUrl,
                                params),
                callback);


    }

    public static void joinCompany(long accountId, long companyId, long departmentId, RequestCallback<BaseResult> callback) {
        // The account, company and department ids are all sent as GET query parameters, and the
        // reply is parsed only as a plain BaseResult.
        Map<String, Object> params = ApiParamsUtils.getParams();
        params.put("account_id", accountId);
        params.put("company_id", companyId);
        params.put("department_id", departmentId);
        RetrofitFactory.request(
                RetrofitFactory.createDefault(ProfileService.class).
                        joincompany(
                                Urls2.getInstance().companyApplyToJoinUrl,
                                params),
                callback);

    }

    public static void getSelectDepartment(long companyId, String keyword, RequestCallback<SelectDepartmentResult> callback) {
        // keyword must not be null: it goes into a GET @QueryMap, where Retrofit throws
        // IllegalArgumentException on a null value.
        Map<String, Object> params = ApiParamsUtils.getParams();
        params.put("company_id", companyId);
        params.put("keyword", keyword);
        RetrofitFactory.request(
                RetrofitFactory.createDefault(ProfileService.class).
                        selectDepartment(
                                Urls2.getInstance().departmentListUrl,
                                params),
                callback);
    }

    public static void updateRealName(long userId, int cityId, String trueName, RequestCallback<RealNameResult> callback) {
        // Unlike most methods here, the id goes under user_id rather than account_id. The map is
        // sent as a POST body together with city_id and true_name.
        Map<String, Object> params = ApiParamsUtils.getParams();
        params.put("user_id", userId);
        params.put("city_id", cityId);
        params.put("true_name", trueName);
        RetrofitFactory.request(
                RetrofitFactory.createDefault(ProfileService.class).
                        updateRealName(
                                Urls2.getInstance().changeTrueNameUrl,
                                params),
                callback);
    }

    public static void getVerifyAfterLogin(String phone, RequestCallback<SendVerifyAfterLoginResult> callback) {
        Map<String, Object> params = ApiParamsUtils.getParams();
        params.put("telephone", phone);
        // The account id is not a parameter of this method. It is read from
        // GatherHelper.getAccountId() at the moment the request is built, so it reflects whatever
        // account that helper holds then.
        params.put("account_id", GatherHelper.getAccountId());
        RetrofitFactory.request(
                RetrofitFactory.createDefault(ProfileService.class).
                        getVerifyAfterLogin(
                                Urls2.getInstance().smsSendUrl,
                                params),
                callback);

    }

    public static void changeTelephone(long userId, String phone, String code, RequestCallback<ChangeTelphoneResult> callback) {
        // account_id, the new telephone and code travel together in one POST body to
        // telephoneEditUrl.
        Map<String, Object> params = ApiParamsUtils.getParams();
        params.put("account_id", userId);
        params.put("telephone", phone);
        params.put("code", code);
        RetrofitFactory.request(
                RetrofitFactory.createDefault(ProfileService.class).
                        changeTelphone(
                                Urls2.getInstance().telephoneEditUrl,
                                params),
                callback);
    }

    public static void updateAvatar(long userId, int pichost, String picid, String pichash, int width, int height, RequestCallback<AvatarResult> callback) {
        // Sends no image data, only the picture's host, id, hash, width and height as pic_* fields
        // in a POST body next to account_id.
        Map<String, Object> params = ApiParamsUtils.getParams();
        params.put("account_id", userId);
        params.put("pic_host", pichost);
        params.put("pic_id", picid);
        params.put("pic_hash", pichash);
        params.put("pic_width", width);
        params.put("pic_height", height);
        RetrofitFactory.request(
                RetrofitFactory.createDefault(ProfileService.class).
                        updateAvatar(
                                Urls2.getInstance().avatarEditUrl,
                                params),
                callback);

    }


    /*
        portmanager
     */
    public static void getPortManageList(long userId, RequestCallback<PortListResult> callback) {
        // Requests siteListUrl with only account_id added. The reply is parsed as the framework's
        // PortListResult rather than a type from this module.
        Map<String, Object> params = ApiParamsUtils.getParams();
        params.put("account_id", userId);
        RetrofitFactory.request(
                RetrofitFactory.createDefault(ProfileService.class).
                        portManageList(
                                Urls2.getInstance().siteListUrl,
                                params),
                callback);

    }

    public static void getThirdAuthLink(long userId, String jumpUrl, int siteId, RequestCallback<ThirdAuthLinkResult> callback) {
        // jumpUrl is sent under the key src and siteId under site, both as GET query parameters,
        // so jumpUrl must not be null.
        Map<String, Object> params = ApiParamsUtils.getParams();
        params.put("account_id", userId);
        params.put("src", jumpUrl);
        params.put("site", siteId);
        RetrofitFactory.request(
                RetrofitFactory.createDefault(ProfileService.class).
                        thirdAuth(
                                Urls2.getInstance().outerAuthorizeUrl,
                                params),
                callback);

    }

    public static void checkIsCanUnbind(long userId, String outId, int siteId, RequestCallback<PortCanUnbindResult> callback) {
        // This call names the site key site_id, while getThirdAuthLink, unboundPort and
        // bindThirdAccount use site. outId must also be non-null, since it goes into a GET query
        // map.
        Map<String, Object> params = ApiParamsUtils.getParams();
        params.put("account_id", userId);
        params.put("outer_account_id", outId);
        params.put("site_id", siteId);
        RetrofitFactory.request(
                RetrofitFactory.createDefault(ProfileService.class).
                        checkIsCanUnbind(
                                Urls2.getInstance().siteCheckUnbindUrl,
                                params),
                callback);
    }

    public static void unboundPort(long userId, int siteId, String oid, RequestCallback<BaseResult> callback) {
        // Sends account_id and site in a POST body to siteUnbindUrl.
        Map<String, Object> params = ApiParamsUtils.getParams();
        params.put("account_id", userId);
        params.put("site", siteId);
        // TextUtils.isEmpty is true for both null and "", so either one leaves outer_account_id
        // out of the body.
        if (!TextUtils.isEmpty(oid)) {
            params.put("outer_account_id", oid);
        }
        RetrofitFactory.request(
                RetrofitFactory.createDefault(ProfileService.class).
                        unboundingPort(
                                Urls2.getInstance().siteUnbindUrl,
                                params),
                callback);
    }

    public static void unboundAccount(long userId, RequestCallback<BaseResult> callback) {
        // Only account_id is sent, in a POST body to unbindVipAccountUrl. No site or outer id is
        // involved.
        Map<String, Object> params = ApiParamsUtils.getParams();
        params.put("account_id", userId);
        RetrofitFactory.request(
                RetrofitFactory.createDefault(ProfileService.class).
                        unboundingAccount(
                                Urls2.getInstance().unbindVipAccountUrl,
                                params),
                callback);
    }

    public static void bindSouFangPort(long userId, String username, String password, String code, RequestCallback<BaseResult> callback) {
        // username, password and code go into the POST body with account_id exactly as given.
        // Nothing here encodes or checks them.
        Map<String, Object> params = ApiParamsUtils.getParams();
        params.put("account_id", userId);
        params.put("username", username);
        params.put("password", password);
        params.put("code", code);
        RetrofitFactory.request(
                RetrofitFactory.createDefault(ProfileService.class).
                        portBindSouFang(
                                Urls2.getInstance().soufangSiteBindingUrl,
                                params),
                callback);
    }

    /**
     * mergeAccountId is sent as "merge_account_id", and the phone number and code go with it in
     * the same body.
     */
    public static void bindThirdAccount(long userId, long mergeAccountId, String oid, int siteid, String phone, String vcode, RequestCallback<BaseResult> callback) {
        // As in unboundPort, the outer id is added only when non-empty, here under
        // merge_outer_account_id. The other five fields are always put.
        Map<String, Object> params = ApiParamsUtils.getParams();
        params.put("account_id", userId);
        params.put("merge_account_id", mergeAccountId);
        params.put("site", siteid);
        params.put("telephone", phone);
        params.put("code", vcode);
        if (!TextUtils.isEmpty(oid)) {
            params.put("merge_outer_account_id", oid);
        }
        RetrofitFactory.request(
                RetrofitFactory.createDefault(ProfileService.class).
                        bindThirdAccount(
                                Urls2.getInstance().userMergeUrl,
                                params),
                callback);
    }

    /**
     * Only the phone number is added, with no account id, and it goes to a different SMS endpoint
     * than getVerifyAfterLogin.
     */
    public static void verifyCodeByPhoneNum(String phone, RequestCallback<VerifyCodeResult> callback) {
        // The number travels as a GET query parameter, so it appears in the request URL.
        Map<String, Object> params = ApiParamsUtils.getParams();
        params.put("telephone", phone);
        RetrofitFactory.request(
                RetrofitFactory.createDefault(ProfileService.class).
                        verifyCodeByPhoneNum(
                                Urls2.getInstance().smsSendAltUrl,
                                params),
                callback);
    }

    public static void feedback(long userId, String feedBack, RequestCallback<FeedbackResult> callback) {
        // The feedback text is sent as content in a POST body, so it is not placed in the URL.
        Map<String, Object> params = ApiParamsUtils.getParams();
        params.put("account_id", userId);
        params.put("content", feedBack);
        RetrofitFactory.request(
                RetrofitFactory.createDefault(ProfileService.class).
                        feedback(
                                Urls2.getInstance().appFeedbackUrl,
                                params),
                callback);

    }


    public static void checkVersion(RequestCallback<ForceUpdateResult> callback) {
        // Adds nothing to the common parameters from ApiParamsUtils.getParams(), so the version
        // check sends only what those carry.
        Map<String, Object> params = ApiParamsUtils.getParams();
        RetrofitFactory.request(
                RetrofitFactory.createDefault(ProfileService.class).
                        checkVersion(
                                Urls2.getInstance().appVersionCheckUrl,
                                params),
                callback);

    }

    public static void requestSetting(long userId, RequestCallback<SettingResult> callback) {
        // Reads all of the account's settings with one GET, while updateSetting changes them one
        // key at a time.
        Map<String, Object> params = ApiParamsUtils.getParams();
        params.put("account_id", userId);
        RetrofitFactory.request(
                RetrofitFactory.createDefault(ProfileService.class).
                        requestSetting(
                                Urls2.getInstance().allUserSettingsUrl,
                                params),
                callback);

    }

    public static void updateSetting(long userId, String key, String value, RequestCallback<BaseResult> callback) {
        // Each call updates one setting: the key and value are sent as setting_key and
        // setting_value strings in a POST body.
        Map<String, Object> params = ApiParamsUtils.getParams();
        params.put("account_id", userId);
        params.put("setting_key", key);
        params.put("setting_value", value);
        RetrofitFactory.request(
                RetrofitFactory.createDefault(ProfileService.class).
                        updateSetting(
                                Urls2.getInstance().changeUserSettingUrl,
                                params),
                callback);
    }

    public static void logout(long userId, RequestCallback<LogoutResult> callback) {
        // Logout is sent as a GET with account_id in the query. This method only sends the request
        // and touches no local session state.
        Map<String, Object> params = ApiParamsUtils.getParams();
        params.put("account_id", userId);
        RetrofitFactory.request(
                RetrofitFactory.createDefault(ProfileService.class).
                        logout(
                                Urls2.getInstance().logoutUrl,
                                params),
                callback);

    }
}
