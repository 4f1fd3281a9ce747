package com.rentafen.android.framework.router.service;

/**
 * 发现模块
 */
public interface DiscoverManager extends IBussinessManager {
}
