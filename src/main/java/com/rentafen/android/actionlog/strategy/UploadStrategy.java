package com.rentafen.android.actionlog.strategy;

/**
 * 日志上传策略
 */
public interface UploadStrategy {

    /**
     * 是否开启上传
     */
    boolean isUploadEnabled();

    /**
     * 上传间隔
     */
    long getUploadInterval();

    /**
     * 是否立刻上传
     */
    boolean isUploadImmediately();

    /**
     * 最长队列等待时间
     */
    long getMaxWaitTime();

}
