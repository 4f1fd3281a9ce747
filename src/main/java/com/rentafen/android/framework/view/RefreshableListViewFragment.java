/*
 * Builds the pull-to-refresh list for BaseNetworkRefreshableFragment and fills it page by page.
 * createRefreshView calls initListView, which takes a list from findListView or inflates a default
 * one. It then calls setupListView, where a subclass sets its adapter and listeners. setListData
 * then either replaces the rows for the first page or appends them for later pages, and sets the
 * empty or success state.
 */
package com.rentafen.android.framework.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.view.StateView;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshAdapterViewBase;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;

import java.util.List;

/**
 * 需要刷新的 listView 的 Fragment
 */
public abstract class RefreshableListViewFragment extends BaseNetworkRefreshableFragment {
    private PullToRefreshListView listView;
    private AbsBaseHolderAdapter adapter;

    private String noMoreDataHint = "没有更多数据了";

    @Override
    public PullToRefreshAdapterViewBase createRefreshView(LayoutInflater inflater,
                                                          ViewGroup container, Bundle savedInstanceState) {
        return initListView(inflater, container, savedInstanceState);
    }

    public PullToRefreshListView initListView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // findListView returns null unless a subclass overrides it, so without an override the
        // default layout is inflated.
        listView = findListView();

        if (listView == null) {
            listView = inflateListView(inflater, container, savedInstanceState);
        }

        setupListView();

        return listView;
    }

    private PullToRefreshListView inflateListView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return (PullToRefreshListView) inflater.inflate(
                com.rentafen.android.framework.R.layout.refreshable_listview_default, container, false);
    }

    public PullToRefreshListView findListView() {
        return null;
    }

    /**
     * Writes to listView, so it works only from setupListView onward.
     */
    public void setListAdapter(AbsBaseHolderAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    public abstract void setupListView();

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setListData(List list) {
        // Data that arrives before an adapter is set is dropped.
        if (null == adapter) {
            return;
        }

        if (ListUtils.isEmpty(list)) {
            // isFirstPage comes from the base class. An empty first page clears old rows and shows
            // the no-data state, while an empty later page only shows the no-more-data toast and
            // keeps the rows.
            if (this.isFirstPage()) {
                clearAdapterData();
                this.setState(StateView.State.NO_DATA);
            } else {
                PopupUtils.showShortToast(noMoreDataHint);
            }

        } else {
            this.setState(StateView.State.SUCCESS);

            if (this.isFirstPage()) {
                adapter.setData(list);
                adapter.notifyDataSetChanged();

                ListView theListView = listView.getRefreshableView();
                // A fresh first page scrolls the list back to the top.
                theListView.setSelection(0);
            } else {
                adapter.addData(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void clearAdapterData() {
        if (null != adapter) {
            adapter.setData(null);
            adapter.notifyDataSetChanged();
        }
    }
}
