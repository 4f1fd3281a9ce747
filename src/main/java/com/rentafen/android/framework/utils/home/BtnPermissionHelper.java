/*
 * Fetches the button-permission config from the home config service, caches it in preferences and
 * serves it back, falling back to an empty object when nothing is cached. reset zeroes the attempt
 * counter and starts a fetch. Each failed request calls fetchConfig again until three attempts are
 * used, and a non-null result clears the counter. getConfig, clearConfig and onSuccess must all
 * use the same preference key.
 */
package com.rentafen.android.framework.utils.home;

import com.rentafen.android.framework.api.HomeConfigService;
import com.rentafen.android.framework.base.PreferenceHelper;
import com.rentafen.android.framework.http.retrobase.RetrofitFactory;
import com.rentafen.android.framework.model.home.data.BtnPermission;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.result.HttpResult;
import com.rentafen.android.framework.utils.HouseConstantUtil;

public class BtnPermissionHelper {

    /**
     * Attempts made in the current fetch cycle; reset and the request callbacks both change it.
     */
    private static int retryCount;

    public static synchronized void reset() {
        retryCount = 0;
        fetchConfig();
    }

    private static void fetchConfig() {
        // After reset, calls 1, 2 and 3 send requests and the fourth returns here, which ends the
        // retry chain.
        if (retryCount >= 3) {
            return;
        }
        retryCount += 1;
        RetrofitFactory.request(RetrofitFactory.createDefault(HomeConfigService.class)
                        .fetchBtnPermission(HouseConstantUtil.createOrgParams()),
                new RequestCallback<HttpResult<BtnPermission>>() {

                    @Override
                    public void onSuccess(HttpResult<BtnPermission> response) {
                        //反馈结果
                        BtnPermission result = response.getData();
                        // A success with null data is neither cached nor retried, and it leaves
                        // the counter as it is.
                        if (result != null) {
                            PreferenceHelper.putObject("KEY_BUTTON_PERMISSSION_CONFIG", result);
                            retryCount = 0;
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        super.onError(error);
                        fetchConfig();
                    }
                });
    }


    public static BtnPermission getConfig() {
        BtnPermission permission=PreferenceHelper.getObject("KEY_BUTTON_PERMISSSION_CONFIG",BtnPermission.class);
        // Callers get a new BtnPermission instead of null when nothing is cached.
        if (permission==null){
            permission = new BtnPermission();
        }
        return permission;
    }


    public static void clearConfig() {
        PreferenceHelper.remove("KEY_BUTTON_PERMISSSION_CONFIG");
    }
}
