/*
 * Business-module provider that adds one method, ad, taking a Context, to the shared
 * IBussinessManager contract.
 */
package com.rentafen.android.framework.router.service;

import android.content.Context;

/**
 * 发现模块
 */
public interface DiscoverManager extends IBussinessManager {
    void ad(Context context);
}
