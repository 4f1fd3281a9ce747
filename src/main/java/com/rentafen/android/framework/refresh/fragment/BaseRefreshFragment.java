/*
 * A lazy fragment whose loadData does nothing, so subclasses need not implement it.
 */
package com.rentafen.android.framework.refresh.fragment;

/**
 * 专门的刷新，下拉上拉需要使用该基类
 */

public class BaseRefreshFragment extends BaseLazyFragment {

    @Override
    protected void loadData() {

    }
}
