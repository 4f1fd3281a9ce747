/*
 * Retrofit interface in which each method describes one HTTP call and returns an RxJava Observable
 * that performs the call only once it is subscribed. Two addressing styles are used. Methods
 * taking @Url receive their address at runtime (CommonApi reads these from Urls2), while methods
 * with a path in the annotation resolve it against the base URL of the Retrofit instance. GET
 * methods turn the map into query parameters, whereas the two POST methods serialize it as the
 * request body.
 */
package com.rentafen.android.framework.api;

import com.rentafen.android.framework.http.result.AttendanceSettingConfResult;
import com.rentafen.android.framework.http.result.BatReleasedHouseListSecondDeleteResult;
import com.rentafen.android.framework.http.result.BatReleasedHouseLogSecondResult;
import com.rentafen.android.framework.http.result.CertificationResult;
import com.rentafen.android.framework.http.result.CustomerConfigurationResult;
import com.rentafen.android.framework.http.result.FilterBarResult;
import com.rentafen.android.framework.http.result.GatherHouseCommunityListResult;
import com.rentafen.android.framework.http.result.GetUserInfoResult;
import com.rentafen.android.framework.http.result.HouseResourceConfigurationResult;
import com.rentafen.android.framework.http.result.MassPublishRentListResult;
import com.rentafen.android.framework.http.result.MassPublishSecondHandListResult;
import com.rentafen.android.framework.http.result.MyPingSellListResult;
import com.rentafen.android.framework.http.result.RentClientConfigurationResult;
import com.rentafen.android.framework.http.result.RentHouseParameterListResult;
import com.rentafen.android.framework.http.result.RentResourceConfigurationResult;
import com.rentafen.android.framework.http.result.SecondHouseParameterListResult;
import com.rentafen.android.framework.http.result.SecondHouseSiteCommunityInThreeNetResult;
import com.rentafen.android.framework.http.result.SecondHouseSiteCommunityListResult;
import com.rentafen.android.framework.model.community.CommunitySquareRegConfResult;
import com.rentafen.android.framework.model.contacts.ContactsSmallNumConfigureResult;
import com.rentafen.android.framework.model.home.result.BannerResult;
import com.rentafen.android.framework.model.home.result.WorkbenchConfResult;
import com.rentafen.android.framework.network.result.BaseResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface CommonService {
    @GET
    Observable<BannerResult> bannerList(@Url String url,
                                        @QueryMap Map<String, Object> params);

    /**
     * Despite its long name, this method has the same contract as bannerList: runtime URL plus
     * query map.
     */
    @GET
    Observable<FilterBarResult> conditionForFilterBarBatReleaseHouseLog(@Url String url,
                                                                        @QueryMap Map<String, Object> params);

    @GET
    Observable<SecondHouseSiteCommunityListResult> queryCommunityBySite(@Url String url,
                                                                        @QueryMap Map<String, Object> params);

    @GET
    Observable<GetUserInfoResult> showUserInfo(@Url String url,
                                               @QueryMap Map<String, Object> params);

    @GET
    Observable<HouseResourceConfigurationResult> houseResourceConfiguration(@Url String url,
                                                                            @QueryMap Map<String, Object> params);

    @GET
    Observable<RentResourceConfigurationResult> rentResourceConfiguration(@Url String url,
                                                                          @QueryMap Map<String, Object> params);

    @GET
    Observable<CustomerConfigurationResult> companyCustomerConfiguration(@Url String url,
                                                                         @QueryMap Map<String, Object> params);

    @GET
    Observable<RentClientConfigurationResult> rentCustomerConfiguration(@Url String url,
                                                                        @QueryMap Map<String, Object> params);

    /**
     * Called by CommonApi.searchCommunities with account_id and keywords, where a null keyword is
     * refused by Retrofit's query map handling.
     */
    @GET
    Observable<GatherHouseCommunityListResult> communityList(@Url String url,
                                                             @QueryMap Map<String, Object> params);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, discarding any path
     * segments in the base URL.
     */
    @GET("/configuration/xiaohao")
    Observable<ContactsSmallNumConfigureResult> contactsSmallNumConfigure(@QueryMap Map<String, Object> params);

    /**
     * Same root-relative resolution as the path above, so only the base URL's scheme and host
     * matter.
     */
    @GET("/configuration/workbench")
    Observable<WorkbenchConfResult> getWorkbenchConf(@QueryMap Map<String, Object> params);

    /**
     * Root-relative path again. CommonApi passes only the copied parameter map.
     */
    @GET("/communitySquare/getParameterConfiguration")
    Observable<CommunitySquareRegConfResult> getCommunitySquareConf(@QueryMap Map<String, Object> params);

    @GET
    Observable<CertificationResult> certification(@Url String url,
                                                  @QueryMap Map<String, Object> params);

    /**
     * The query map reaching this method is the caller's own, since CommonApi does not add the
     * createParams base here.
     */
    @GET
    Observable<MassPublishSecondHandListResult> batReleasedHouseList(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<MassPublishRentListResult> batReleasedHouseListRent(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * In the maps for this call and rentHouseParameterList, city_id has already been set by
     * CommonApi from GatherHelper.
     */
    @GET
    Observable<SecondHouseParameterListResult> secondHouseParameterList(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<RentHouseParameterListResult> rentHouseParameterList(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<MyPingSellListResult> myPingSecondHouseList(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<BatReleasedHouseLogSecondResult> batReleaseHouseLog(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Same runtime URL and query map contract, answered with
     * SecondHouseSiteCommunityInThreeNetResult.
     */
    @GET
    Observable<SecondHouseSiteCommunityInThreeNetResult> queryCommunityInThreeNet(@Url String url, @QueryMap Map<String, Object> params);

    @POST
    Observable<BaseResult> deleteRentHouse(@Url String url, @Body Map<String, Object> params);

    /**
     * This is the result type that CommonApi.getAttendanceConf receives through its raw
     * RequestCallback.
     */
    @GET("/attendance/work/setting/configuration")
    Observable<AttendanceSettingConfResult> getAttendanceConf(@QueryMap Map<String, Object> params);

    /**
     * Second POST endpoint, which uses the same body serialization as deleteRentHouse but is
     * parsed into the delete result type.
     */
    @POST
    Observable<BatReleasedHouseListSecondDeleteResult> batReleasingHouseDelete(@Url String url, @Body Map<String, Object> params);
}
