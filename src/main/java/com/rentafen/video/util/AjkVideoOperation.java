package com.rentafen.video.util;

/**
 * 可由 VideoReleaseHelper 异步释放、释放完成后再启动的视频控件
 */
public interface AjkVideoOperation {

    /**
     * 开始/继续播放
     */
    void start();

    /**
     * 释放播放器（在 IO 线程调用）
     */
    void release();

    /**
     * 控件是否已从窗口移除
     */
    boolean isDetached();
}
