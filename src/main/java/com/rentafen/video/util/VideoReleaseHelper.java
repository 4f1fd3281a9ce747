/*
 * Runs the release of a video operation on the RxJava io scheduler and handles the results on the
 * Android main thread. One process-wide instance holds a releasing flag and at most one waiting
 * operation. The flag is true from subscription until the stream signals. After a successful
 * release, the waiting operation given to setWaitingVideoView is started, if it is not detached,
 * and then cleared.
 */
package com.rentafen.video.util;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 视频播放释放帮助类(在IO线程释放，完成后启动等待中的视频)
 */

public class VideoReleaseHelper {

    private static String TAG = VideoReleaseHelper.class.getSimpleName();
    private boolean releasing = false;
    private AjkVideoOperation waitingVideoOperation;

    private static class SingleInstanceHolder {
        /**
         * The holder class is loaded on the first getInstance call, which is when the instance is
         * created.
         */
        public static VideoReleaseHelper INSTANCE = new VideoReleaseHelper();
    }

    public static VideoReleaseHelper getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    public boolean isReleasing() {
        return releasing;
    }

    public void setWaitingVideoView(AjkVideoOperation videoView) {
        this.waitingVideoOperation = videoView;
        Log.d(TAG, "setWaitingVideoView: " + describeObject(waitingVideoOperation));
    }

    public void releaseAsync(final AjkVideoOperation videoView) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                try {
                    stopAndRelease(videoView);
                    // RxJava 2 不允许发射 null
                    e.onNext(Boolean.TRUE);
                } catch (Exception exception) {
                    // When release throws, onError ends the stream. RxJava 2 ignores the later
                    // onComplete, and no waiting video is started.
                    e.onError(exception);
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {


            @Override
            public void onSubscribe(Disposable d) {
                // onSubscribe runs synchronously on the thread that calls releaseAsync, so
                // isReleasing is already true when releaseAsync returns.
                releasing = true;
                Log.d(TAG, "onStart: " + describeObject(this));
            }

            @Override
            public void onNext(Boolean released) {
                releasing = false;
                Log.d(TAG, "onNext: " + describeObject(this));
                // A detached waiting operation is neither started nor cleared, so it stays set
                // until it is replaced.
                if (waitingVideoOperation != null && !waitingVideoOperation.isDetached()) {
                    waitingVideoOperation.start();
                    Log.d(TAG, "onNext: start " + describeObject(waitingVideoOperation));
                    waitingVideoOperation = null;
                }
            }

            @Override
            public void onError(Throwable e) {
                releasing = false;
                Log.d(TAG, "onError: " + describeObject(this));
            }

            @Override
            public void onComplete() {
                releasing = false;
                Log.d(TAG, "onCompleted: " + describeObject(this));
            }
        });
    }


    private void stopAndRelease(AjkVideoOperation videoView) {
        Log.d(TAG, "stop : " + describeObject(videoView));
        videoView.release();
    }

    /**
     * Gives the identity hash in hex plus the calling thread's hash, used only in log lines.
     * Inside the observer, this refers to the observer.
     */
    private String describeObject(Object object) {
        return Integer.toHexString(System.identityHashCode(object)) + " at thread " + Thread.currentThread().hashCode();
    }
}
