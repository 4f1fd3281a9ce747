/*
 * Uses the raw base type, so the content view type is not fixed.
 */
package com.rentafen.android.framework.base.fragment;

/**
 * 内容控件为RecyclerView等的可刷新Fragment
 */
public abstract class NetworkRefreshableRecyclerViewFragment extends BaseNetworkRefreshableFragment {
    private String noMoreDataHint = "没有更多数据了";
}
