/*
 * A HandlerThread that starts itself in the constructor and sends every task through one Handler
 * bound to its looper. It supports plain, delayed and front-of-queue posts, plus one repeating
 * task slot that can be replaced or cancelled.
 */
package com.rentafen.android.actionlog;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

/**
 * 封装线程任务类
 */

public class TaskThread extends HandlerThread {

    private Handler mHandler;
    /**
     * 延迟循环请求的载体
     */
    private Runnable repeatRunnable;
    /**
     * 上次循环请求的延迟时间
     */
    private long repeatDelay;

    public TaskThread(String name) {
        super(name, Process.THREAD_PRIORITY_BACKGROUND);
        // Started before getLooper, which waits until the looper exists, so the Handler is bound
        // to this thread.
        start();
        mHandler = new Handler(getLooper());
    }

    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delay) {
        mHandler.postDelayed(runnable, delay);
    }

    /**
     * 新增任务到消息队列的头部
     */
    public void postAtFront(Runnable runnable) {
        mHandler.postAtFrontOfQueue(runnable);
    }

    /**
     * Replaces any earlier repeating task. With a delay of 30000 the runnable runs at 30 s, 60 s
     * and so on, because the wrapper posts itself again after each run.
     */
    public void postRepeating(final Runnable runnable, long delay) {
        if (repeatRunnable != null) {
            mHandler.removeCallbacks(repeatRunnable);
        }
        // 保存延迟时间
        repeatDelay = delay;
        repeatRunnable = new Runnable() {
            @Override
            public void run() {
                runnable.run();
                // 同一个runnable实现重复执行，又可以取消
                mHandler.postDelayed(this, repeatDelay);
            }
        };
        mHandler.postDelayed(repeatRunnable, repeatDelay);
    }

    public void cancelRepeating() {
        // Removes the pending wrapper, but repeatRunnable stays set, so a later postRepeating
        // removes it again without effect.
        if (repeatRunnable != null) {
            mHandler.removeCallbacks(repeatRunnable);
        }
    }
}
