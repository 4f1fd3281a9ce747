package com.rentafen.android.framework.router.service;

/**
 * 我的模块
 */
public interface ProfileManager extends IBussinessManager {
}
