/*
 * Handles the four local user actions registered in GatherApp.initUser and keeps the in-memory
 * user (through GatherApp.setUser) in step with the stored preferences. A combined update sets the
 * user and then stores tokens, expiry, account id, login site and company. A plain update stores
 * only the user. Logout and forget-gesture both null the user, clear stored data and mark the app
 * as not in the foreground; forget-gesture also resets the gesture for the current account first.
 */
package com.rentafen.android.gatherer.broadcast;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.base.PreferenceHelper;
import com.rentafen.android.framework.helper.GatherHelper;
import com.rentafen.android.framework.http.Company;
import com.rentafen.android.framework.http.data.CombineUserData;
import com.rentafen.android.framework.model.User;
import com.rentafen.android.framework.router.service.IBussinessManager;
import com.rentafen.android.framework.router.util.RouterUtil;
import com.rentafen.android.framework.utils.GestureTool;
import com.rentafen.android.framework.utils.home.BtnPermissionHelper;
import com.rentafen.android.gatherer.base.GatherApp;
import com.rentafen.android.gatherer.utils.WPushMananger;

import java.util.List;

public class UserReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("ACTION_UPDATE_COMBINE_USER")) {
            // The extra is dereferenced at once, so the broadcast must carry a CombineUserData
            // under KEY_COMBINE_USER.
            CombineUserData combineUser = (CombineUserData) intent.getSerializableExtra("KEY_COMBINE_USER");
            GatherApp.setUser(combineUser.getUser());
            saveCombineUser(combineUser);
        } else if (action.equals("ACTION_UPDATE_USER")) {
            User user = (User) intent.getSerializableExtra("KEY_USER");
            GatherApp.setUser(user);
            Preference.setUser(user);
        } else if (action.equals("ACTION_LOGOUT_USER")) {
            //停止常驻通知
            GatherApp.setUser(null);
            clearUserData();
            GatherHelper.setForeground(false);
        } else if (action.equals("ACTION_FORGET_GESTURE")) {
            // The gesture reset runs first, while the account data that clearUserData and
            // setUser(null) remove is still in place.
            GestureTool.resetGesture(AppUserUtil.getAccountId());
            clearUserData();
            GatherApp.setUser(null);
            GatherHelper.setForeground(false);
        }
    }

    private void saveCombineUser(CombineUserData combineUser) {
        // Records the save time in milliseconds next to the token expiry from the combined user.
        PreferenceHelper.putLong("startTime", System.currentTimeMillis());
        Preference.setAccessToken(combineUser.getAccessToken());
        PreferenceHelper.setRefreshToken(combineUser.getRefreshToken());
        Preference.putString("expire", combineUser.getExpire());
        User user = combineUser.getUser();
        Preference.setUser(user);

        Preference.setAccountId(user.getAccountId());
        Preference.setLoginSite(combineUser.getLoginSite());
        long companyId = user.getCompanyId();
        String companyName = user.getCompanyName();
        // Company and account are saved only when the company id is non-zero and the name is
        // non-empty. Otherwise both keys are removed, so a company from an earlier login in the
        // same install is not kept.
        if (companyId != 0 && !TextUtils.isEmpty(companyName)) {
            Company company = new Company();
            company.setCompanyId(companyId);
            company.setCompanyName(companyName);
            company.setCityName(user.getCityName());
            company.setLoginCompanyName(user.getLoginCompanyName());
            Preference.setCompany(company);
            Preference.setAccount(combineUser.getLoginAccount());
        } else {
            Preference.remove("company");
            Preference.remove("account");
        }
    }

    private void clearUserData() {
        // Cancels all of this app's notifications, unbinds push, lets each business manager clear
        // its data, then removes the stored user, token and timing keys and the button permission
        // config.
        NotificationManager notificationManager = (NotificationManager) GatherHelper.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        WPushMananger.getInstance().unbindUser();
        List<IBussinessManager> mBussinessManagers = RouterUtil.getBussinessManagers();
        for (IBussinessManager businessManager : mBussinessManagers) {
            businessManager.clearData();
        }
        Preference.remove("user");
        Preference.remove("expire");
        Preference.remove("accountId");
        Preference.remove("loginSite");
        Preference.remove("freshToken");
        Preference.remove("accessToken");
        PreferenceHelper.remove("startTime");
        Preference.remove("delegateHouseUpdateTime");
        BtnPermissionHelper.clearConfig();
    }
}
