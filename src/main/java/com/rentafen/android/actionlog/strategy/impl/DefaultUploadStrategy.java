/*
 * Upload strategy that keeps upload on with an interval of 5000 (5 * 1000), does not upload
 * immediately, and returns 0 as the longest queue wait.
 */
package com.rentafen.android.actionlog.strategy.impl;

import com.rentafen.android.actionlog.strategy.UploadStrategy;

/**
 * 默认上传策略
 */
public class DefaultUploadStrategy implements UploadStrategy {

    @Override
    public boolean isUploadEnabled() {
        return true;
    }

    @Override
    public long getUploadInterval() {
        return 5 * 1000;
    }

    @Override
    public boolean isUploadImmediately() {
        return false;
    }

    @Override
    public long getMaxWaitTime() {
        return 0;
    }
}
