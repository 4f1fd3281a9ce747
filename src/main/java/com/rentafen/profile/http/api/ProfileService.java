/*
 * Declares the Retrofit endpoints that ProfileProvider calls. Every method takes its full address
 * through @Url, so no path is fixed here and the Urls2 value chosen by the caller decides the
 * endpoint. Each method returns an RxJava 2 Observable of its parsed result type. GET methods
 * expand the map into query parameters, and POST methods send the whole map as the request body,
 * serialized by the converter of the Retrofit instance that RetrofitFactory builds.
 */
package com.rentafen.profile.http.api;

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

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ProfileService {

    @GET
    Observable<GetUserInfoResult> showUserInfo(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<ReferenceFriendResult> referenceFriend(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<BaseResult> joincompany(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<SelectDepartmentResult> selectDepartment(@Url String url, @QueryMap Map<String, Object> params);

    @POST
    Observable<RealNameResult> updateRealName(@Url String url, @Body Map<String, Object> params);

    @GET
    Observable<SendVerifyAfterLoginResult> getVerifyAfterLogin(@Url String url, @QueryMap Map<String, Object> params);

    @POST
    Observable<ChangeTelphoneResult> changeTelphone(@Url String url, @Body Map<String, Object> params);

    @POST
    Observable<AvatarResult> updateAvatar(@Url String url, @Body Map<String, Object> params);

    @GET
    Observable<PortListResult> portManageList(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<ThirdAuthLinkResult> thirdAuth(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<PortCanUnbindResult> checkIsCanUnbind(@Url String url, @QueryMap Map<String, Object> params);

    @POST
    Observable<BaseResult> unboundingPort(@Url String url, @Body Map<String, Object> params);

    @POST
    Observable<BaseResult> unboundingAccount(@Url String url, @Body Map<String, Object> params);

    @POST
    Observable<BaseResult> portBindSouFang(@Url String url, @Body Map<String, Object> params);

    @POST
    Observable<BaseResult> bindThirdAccount(@Url String url, @Body Map<String, Object> params);

    @GET
    Observable<VerifyCodeResult> verifyCodeByPhoneNum(@Url String url, @QueryMap Map<String, Object> params);

    @POST
    Observable<FeedbackResult> feedback(@Url String url, @Body Map<String, Object> params);

    @GET
    Observable<ForceUpdateResult> checkVersion(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<SettingResult> requestSetting(@Url String url, @QueryMap Map<String, Object> params);

    @POST
    Observable<BaseResult> updateSetting(@Url String url, @Body Map<String, Object> params);

    /**
     * logout is a GET, so account_id travels in the URL rather than in a body.
     */
    @GET
    Observable<LogoutResult> logout(@Url String url, @QueryMap Map<String, Object> params);


}
