package com.rentafen.discovery.router;

import android.content.Context;

import com.rentafen.android.framework.router.service.DiscoverManager;

/**
 * Every DiscoverManager hook here does nothing: init, clearData, ad and fetchConfig have empty
 * bodies.
 */
public class DiscoveryProviderImpl implements DiscoverManager {
    @Override
    public void init(Context context) {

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
