/*
 * Connects a request to a screen's RequestCallback: onStart runs on subscribe, onSuccess runs for
 * accepted results and onError for failures. Before each result or failure is delivered, it checks
 * that the fragment or activity it was built with is still alive. If that screen is gone, it
 * disposes the subscription and drops the callback.
 */
package com.rentafen.android.framework.http.retromodel;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.result.BaseResult;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class UserDataSubscriber<T extends BaseResult> extends BaseDataSubscriber<T> {

    /**
     * Weak references, so a pending request does not keep a closed screen reachable; the
     * constructor used decides which one is set.
     */
    private WeakReference<FragmentActivity> activityRef;
    private WeakReference<Fragment> fragmentRef;
    private RequestCallback<T> callback;

    public UserDataSubscriber(FragmentActivity activity, RequestCallback callback) {
        this.activityRef = new WeakReference<FragmentActivity>(activity);
        this.callback = callback;
    }

    public UserDataSubscriber(Fragment fragment, RequestCallback callback) {
        fragmentRef = new WeakReference<Fragment>(fragment);
        this.callback = callback;
    }

    @Override
    public void onSuccess(T data) {
        if (!isValid()) return;
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void notifyFailure(ErrorInfo error) {
        if (!isValid()) return;
        if (callback != null) {
            callback.onError(error);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);

        // onStart runs right after the disposable is stored, with no validity check.
        if (callback != null) {
            callback.onStart();
        }
    }

    private boolean isActivityValid() {
        FragmentActivity activity = activityRef.get();
        if (activity == null) {
            cancel();
            return false;
        }

        // A finishing activity or a destroyed fragment manager counts as gone even while the
        // object is still reachable.
        if (activity.isFinishing() || activity.getSupportFragmentManager().isDestroyed()) {
            cancel();
            return false;
        }

        return true;
    }

    private boolean isFragmentValid() {
        Fragment fragment = fragmentRef.get();
        if (fragment == null) {
            cancel();
            return false;
        }

        // A fragment that is not added or has no activity is treated as gone.
        if (fragment.getActivity() == null || !fragment.isAdded()) {
            cancel();
            return false;
        }
        return true;
    }

    /**
     * With neither reference set this returns false, so every callback is dropped.
     */
    private boolean isValid() {
        if (fragmentRef != null)
            return isFragmentValid();

        if (activityRef != null)
            return isActivityValid();

        return false;
    }
}
