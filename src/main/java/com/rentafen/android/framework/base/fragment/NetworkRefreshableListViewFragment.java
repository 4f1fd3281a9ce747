/*
 * Refreshable fragment whose content view is a ListView; it adds only a private no-more-data hint
 * string.
 */
package com.rentafen.android.framework.base.fragment;

import android.widget.ListView;

/**
 * 内容控件为ListView的可刷新Fragment
 */
public abstract class NetworkRefreshableListViewFragment extends BaseNetworkRefreshableFragment<ListView> {
    private String noMoreDataHint = "没有更多数据了";
}
