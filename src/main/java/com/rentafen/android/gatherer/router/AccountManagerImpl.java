/*
 * Serves account and user profile data to other modules as a routed service. Every getter and
 * setter passes straight through to the static AppUserUtil, so this object holds no state of its
 * own, and every caller reads and writes that one shared store. init does nothing, so the service
 * needs no setup before use.
 */
package com.rentafen.android.gatherer.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.router.service.AccountManager;

/**
 * Registered under this ARouter path so other modules can look the service up by route through the
 * AccountManager interface, without depending on this class.
 */
@Route(path = "/gather/account_service")
public class AccountManagerImpl implements AccountManager {


    @Override
    public long getAccountId() {
        return AppUserUtil.getAccountId();
    }

    @Override
    public String getAccountName() {
        return AppUserUtil.getAccountName();
    }

    @Override
    public String getTelephone() {
        return AppUserUtil.getTelephone();
    }

    @Override
    public void setTelephone(String telephone) {
        AppUserUtil.setTelephone(telephone);
    }

    @Override
    public int getCityId() {
        return AppUserUtil.getCityId();
    }

    @Override
    public String getCityName() {
        return AppUserUtil.getCityName();
    }

    @Override
    public String getTrueName() {
        return AppUserUtil.getTrueName();
    }

    @Override
    public void setTrueName(String true_name) {
        AppUserUtil.setTrueName(true_name);
    }


    @Override
    public String getCompanyName() {
        return AppUserUtil.getCompanyName();
    }


    @Override
    public long getCompanyId() {
        return AppUserUtil.getCompanyId();
    }

    @Override
    public String getDepartmentName() {
        return AppUserUtil.getDepartmentName();
    }

    @Override
    public String getAvatar() {
        return AppUserUtil.getAvatar();
    }

    @Override
    public void setAvatar(String user_pic) {
        AppUserUtil.setAvatar(user_pic);
    }


    @Override
    public void init(Context context) {
    }

}
