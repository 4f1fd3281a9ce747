/*
 * Retrofit declaration of the endpoints. Every method takes the full address through @Url, so no
 * relative path is fixed here and any base URL is overridden per call. A GET method turns its map
 * into query parameters, and a POST method sends its map as the request body through the Retrofit
 * instance's converter. Each returns an RxJava Observable, which needs an RxJava 2 call adapter on
 * that instance.
 */
package com.rentafen.android.gatherer.api;

import com.rentafen.android.framework.http.result.CheckPersonResult;
import com.rentafen.android.framework.http.result.CommunityListResult;
import com.rentafen.android.framework.http.result.CompanyApplyStateResult;
import com.rentafen.android.framework.http.result.CompanyHouseListResult;
import com.rentafen.android.framework.http.result.CompanyLinkResult;
import com.rentafen.android.framework.http.result.GetBlockConfigurationResult;
import com.rentafen.android.framework.http.result.IfFirstContractResult;
import com.rentafen.android.framework.http.result.LoginResult;
import com.rentafen.android.framework.http.result.OpenCityResult;
import com.rentafen.android.framework.http.result.ResetPwdResult;
import com.rentafen.android.framework.http.result.SelectBarDistrictResult;
import com.rentafen.android.framework.http.result.SendVerifyResult;
import com.rentafen.android.framework.http.result.ThirdAuthLinkResult;
import com.rentafen.android.framework.http.result.ThirdLoginUserResult;
import com.rentafen.android.framework.http.result.VerifyCodeResult;
import com.rentafen.android.framework.model.RefreshTokenResult;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.network.update.ForceUpdateResult;
import com.rentafen.android.framework.network.update.UpdateModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface OriginalService {

    @GET
    Observable<GetBlockConfigurationResult> getPersonalConfigurationMatchHouse(@Url String url, @QueryMap Map<String, Object> params);

    @POST
    Observable<LoginResult> authorizeCompany(@Url String url, @Body Map<String, Object> params);

    @GET
    Observable<CommunityListResult> communityList2(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Login credentials travel in the body here, so they are not part of the URL.
     */
    @POST
    Observable<ThirdLoginUserResult> loginCompany(@Url String url, @Body Map<String, Object> params);

    @GET
    Observable<CompanyLinkResult> companyLinkUrl(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<GetBlockConfigurationResult> getPersonalConfiguration(@Url String url, @QueryMap Map<String, Object> params);

    @POST
    Observable<SendVerifyResult> sendVerify(@Url String url, @Body Map<String, Object> params);

    @POST
    Observable<RefreshTokenResult> refreshToken(@Url String url, @Body Map<String, Object> params);

    @POST
    Observable<ResetPwdResult> ResetPwd(@Url String url, @Body Map<String, Object> params);

    @GET
    Observable<SelectBarDistrictResult> conditionDistrictUrl(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<ThirdAuthLinkResult> thirdAuth(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * These are query parameters, so the phone number sent by requestVerifyCode is part of the
     * URL.
     */
    @GET
    Observable<VerifyCodeResult> verifyCodeByPhoneNum(@Url String url, @QueryMap Map<String, Object> params);

    @POST
    Observable<BaseResult> updateUserInfo(@Url String url, @Body Map<String, Object> params);

    @GET
    Observable<ForceUpdateResult> checkVersion(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<UpdateModel> checkV2Version(@Url String url, @QueryMap Map<String, Object> params);

    @POST
    Observable<ThirdLoginUserResult> weixinLogin(@Url String url, @Body Map<String, Object> params);

    @GET
    Observable<OpenCityResult> openCities(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * GET query, so every entry in the map, including the code, appears in the request URL.
     */
    @GET
    Observable<CheckPersonResult> checkPerson(@Url String url, @QueryMap Map<String, Object> params);

    @POST
    Observable<CompanyHouseListResult> GetCompanyHouseList(@Url String url, @Body Map<String, Object> params);

    @POST
    Observable<BaseResult> authLog(@Url String url, @Body Map<String, Object> params);

    @GET
    Observable<IfFirstContractResult> ifFirstContract(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<CompanyApplyStateResult> applyCompanyState(@Url String url, @QueryMap Map<String, Object> params);

}
