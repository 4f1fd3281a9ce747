/*
 * Upload strategy that keeps upload on and asks for immediate upload, with an interval of 3000 (3
 * * 1000) and a longest queue wait of 60000.
 */
package com.rentafen.android.actionlog.strategy.impl;

import com.rentafen.android.actionlog.strategy.UploadStrategy;

public class CrazyUploadStrategy implements UploadStrategy {

    @Override
    public boolean isUploadEnabled() {
        return true;
    }

    @Override
    public long getUploadInterval() {
        return 3 * 1000;
    }

    @Override
    public boolean isUploadImmediately() {
        return true;
    }

    @Override
    public long getMaxWaitTime() {
        return 60 * 1000;
    }
}
