/*
 * ARouter provider interface that exposes an account's identity, company, city, department and
 * contact details. Only the telephone, true name and avatar have setters; the rest are read-only
 * through this interface.
 */
package com.rentafen.android.framework.router.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 账户模块
 */
public interface AccountManager extends IProvider {

    long getAccountId();

    String getCompanyName();

    String getTrueName();

    String getTelephone();

    long getCompanyId();

    int getCityId();

    String getCityName();

    String getDepartmentName();

    String getAccountName();

    void setTelephone(String t);

    void setTrueName(String trueName);

    String getAvatar();
    void setAvatar(String url);
}
