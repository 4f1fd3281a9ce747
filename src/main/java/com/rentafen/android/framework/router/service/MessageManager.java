/*
 * Business-module provider that sends a message for a room id and an online value, reporting back
 * through a Callback.
 */
package com.rentafen.android.framework.router.service;

import com.rentafen.android.framework.router.Callback;

/**
 * 消息模块
 */
public interface MessageManager extends IBussinessManager {
    /**
     * online is a boxed Integer, so callers may pass null.
     */
    void sendMessage(long roomId, Integer online, Callback callback);
}
