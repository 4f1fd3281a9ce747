package com.rentafen.android.framework.refresh.fragment;

import com.rentafen.android.framework.base.fragment.BaseFragment;

/**
 * Supports lazy loading.
 */

public abstract class BaseLazyFragment extends BaseFragment {

    protected boolean userVisible = false;
    protected boolean isPrepared = false;
    protected boolean dataLoaded = false;

    /**
     * Visibility is read back from super rather than taken from the argument, and userVisible is
     * set before the hook runs so the hook sees the new value.
     */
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
        loadData();
    }

    protected void onUserInvisible() { }

    protected abstract void loadData();
}
