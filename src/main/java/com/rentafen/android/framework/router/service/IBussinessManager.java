/*
 * Common ARouter provider contract for business modules: setup with a Context at application
 * creation, clearing data, and fetching configuration.
 */
package com.rentafen.android.framework.router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IBussinessManager extends IProvider {
    void initOnAppCreate(Context context);
    void clearData();
    void fetchConfig();
}
