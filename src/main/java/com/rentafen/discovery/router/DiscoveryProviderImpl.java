package com.rentafen.discovery.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rentafen.android.framework.router.service.DiscoverManager;

/**
 * Every DiscoverManager hook here does nothing: init, initOnAppCreate, clearData, ad and
 * fetchConfig have empty bodies.
 */
@Route(path = "/discovery/provider")
public class DiscoveryProviderImpl implements DiscoverManager {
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
    public void ad(Context context) {

    }

    @Override
    public void fetchConfig() {

    }
}
