/*
 * Broadcast receiver that keeps the in-memory user in GatherApp and the saved session in
 * SharedPrefs in step for four action strings. The update actions read a serialized user or
 * combined login payload from the intent extras and store it. The logout and forget-gesture
 * actions reset the user and remove the session keys, and forget-gesture also clears the gesture
 * password of the current user id.
 */
package com.rentafen.android.gatherer.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.rentafen.android.gatherer.http.data.CombineUserData;
import com.rentafen.android.gatherer.http.data.Company;
import com.rentafen.android.gatherer.http.data.User;
import com.rentafen.android.gatherer.utils.GesturePasswordStore;

/**
 * 用于处理用户修改
 *
 */
public class UserReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Actions are matched exactly and any other action is ignored; the combined payload also
        // carries tokens and expiry, so it goes through saveCombineUser.
        if (action.equals("ACTION_UPDATE_COMBINE_USER")) {
            CombineUserData combineUser = (CombineUserData) intent
                    .getSerializableExtra("KEY_COMBINE_USER");
            GatherApp.setUser(combineUser.getUser());
            saveCombineUser(combineUser);
        } else if (action.equals("ACTION_UPDATE_USER")) {
            User user = (User) intent.getSerializableExtra("KEY_USER");
            GatherApp.setUser(user);
            SharedPrefs.saveUser(user);
        } else if (action.equals("ACTION_LOGOUT_USER")) {
            GatherApp.setUser(null);
            clearUserData();
        } else if (action.equals("ACTION_FORGET_GESTURE")) {
            // Clears the gesture stored under UserSession.getUserId() before the user is reset,
            // then removes the same keys as logout.
            GesturePasswordStore.clearGesture(UserSession.getUserId());
            clearUserData();
            GatherApp.setUser(null);
        }
    }

    private void saveCombineUser(CombineUserData userData) {
        // Stores the time of saving next to the payload's expire value.
        SharedPrefs.put("startTime", System.currentTimeMillis());
        SharedPrefs.saveAccessToken(userData.getAccessToken());
        SharedPrefs.saveRefreshToken(userData.getRefreshToken());
        SharedPrefs.put("expire", userData.getExpire());
        User user = userData.getUser();
        SharedPrefs.saveUser(user);
        SharedPrefs.saveAccountId(user.getAccountId());
        SharedPrefs.saveLoginSite(userData.getLoginSite());
        long id = user.getCompanyId();
        String name = user.getCompanyName();
        // Company and login account are saved only for a non-zero company id with a non-empty
        // company name; otherwise any earlier company and account entries are removed.
        if (id != 0 && !TextUtils.isEmpty(name)) {
            Company company = new Company();
            company.setCompanyId(id);
            company.setCompanyName(name);
            company.setCityName(user.getCityName());
            SharedPrefs.saveCompany(company);
            SharedPrefs.saveLoginAccount(userData.getLoginAccount());
        } else {
            SharedPrefs.remove("company");
            SharedPrefs.remove("account");
        }

    }

    /**
     * Leaves the company and account entries in place; only saveCombineUser removes those.
     */
    private void clearUserData() {
        SharedPrefs.remove("user");
        SharedPrefs.remove("expire");
        SharedPrefs.remove("accountId");
        SharedPrefs.remove("loginSite");
        SharedPrefs.remove("freshToken");
        SharedPrefs.remove("accessToken");
        SharedPrefs.remove("startTime");
        SharedPrefs.remove("delegateHouseUpdateTime");
    }
}
