/*
 * Runs onLazyLoad only when the fragment's view exists and it is visible. Visibility can come from
 * a user-visible hint, from show/hide, or from already being visible when the activity is created.
 * The first such moment triggers the load, and later ones do nothing unless pendingLoad is set.
 * onDestroyView clears viewCreated, so a recreated view waits for onActivityCreated again.
 */
package com.rentafen.android.framework.base.fragment;

import android.os.Bundle;

/**
 * 懒加载Fragment基类，在对用户可见时才触发onLazyLoad<br/>
 */
public class BaseLazyFragment extends BaseFragment {
    /**
     * 在获取fragment的时候传lazy_load标识
     * fragment.setArguments(bundle) 中的 bundle.putBoolean("do_you_want_lazy_load", true);
     */
    private boolean lazyLoad = true;

    /**
     * 表示fragment是否对用户可见
     */
    private boolean visibleToUser = false;
    /**
     * 表示view树是否构建成功
     */
    private boolean viewCreated = false;
    /**
     * 表示是否为第一次onLazyLoad
     */
    private boolean firstLoad = true;
    /**
     * 表示是否需要再次onLazyLoad
     */
    private boolean pendingLoad = false;

    public BaseLazyFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key keeps the default of true.
            this.lazyLoad = arguments.getBoolean("do_you_want_lazy_load", true);
        }
    }

    /**
     * @param isVisibleToUser fragment是否对用户可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onUserVisible();
        } else {
            onUserInvisible();
        }
    }

    /**
     * @param hidden True if the fragment is now hidden,
     *               false if it is not hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onUserVisible();
        } else {
            onUserInvisible();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before the visibility check so the tryLazyLoad it leads to can pass; hints that
        // arrived earlier only recorded visibility.
        viewCreated = true;

        // 已经可见时直接尝试触发onLazyLoad
        if (isVisible()) {
            onUserVisible();
        }
    }

    protected void onUserVisible() {
        visibleToUser = true;
        tryLazyLoad();
    }

    protected void onUserInvisible() {
        visibleToUser = false;
    }

    private void tryLazyLoad() {
        // Example: a hint arriving before the view exists sets visibleToUser but fails here on
        // viewCreated, and onActivityCreated tries again. Both flags are cleared before
        // onLazyLoad, so a visibility event during the load does not start it twice.
        if (viewCreated && visibleToUser && (firstLoad || pendingLoad)) {
            pendingLoad = false;
            firstLoad = false;
            onLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    /**
     * 可见时加载数据的逻辑放在这里，由子类重写
     */
    protected void onLazyLoad() {
    }

}
