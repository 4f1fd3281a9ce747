/*
 * Registered with ARouter under /profile/provider as the ProfileManager service, but all four
 * hooks have empty bodies, so routed calls to init, clearData or fetchConfig do nothing.
 */
package com.rentafen.profile.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rentafen.android.framework.router.service.ProfileManager;

/**
 * Profile实现类
 */

@Route(path = "/profile/provider")
public class ProfileProviderImpl implements ProfileManager {

    @Override
    public void init(Context context) {
    }

    @Override
    public void initOnAppCreate(Context context) {

    }

    @Override
    public void clearData() {

    }

    @Override
    public void fetchConfig() {

    }
}
