/*
 * Defers loadData until the view has been created and the fragment is visible to the user, then
 * runs it at most once per view. Visibility hints can arrive before or after onViewCreated, so
 * both paths go through onUserVisible, which checks both flags. onDestroyView clears the flags so
 * that a recreated view loads again.
 */
package com.rentafen.android.framework.refresh.fragment;

import android.os.Bundle;
import android.view.View;

import com.rentafen.android.framework.base.fragment.BaseFragment;

/**
 * Supports lazy loading.
 */

public abstract class BaseLazyFragment extends BaseFragment {

    protected boolean userVisible = false;
    protected boolean isPrepared = false;
    protected boolean dataLoaded = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrepared = true;
        // The hint may have arrived before the view existed, so the visible call is replayed now
        // that it does.
        if (userVisible) {
            onUserVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        // Resetting dataLoaded lets the next view created for this fragment trigger loadData
        // again.
        dataLoaded = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fragment 是否可见
        if (getUserVisibleHint()) {
            userVisible = true;
            onUserVisible();
        } else {
            userVisible = false;
            onUserInvisible();
        }
    }

    protected void onUserVisible() {
        // Both flags must hold. dataLoaded is set before loadData runs, so repeated visible hints
        // do not load twice.
        if (isPrepared && !dataLoaded) {
            dataLoaded = true;
            loadData();
        }
    }

    protected void onUserInvisible() { }

    protected abstract void loadData();
}
