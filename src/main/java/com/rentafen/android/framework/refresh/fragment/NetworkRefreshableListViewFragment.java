/*
 * A list page built on the paged refresh base. It provides a PullToRefreshListView, from
 * findListView or else a default layout, and then lets the subclass configure it in setupListView.
 * updateList turns each loaded page into adapter changes. On the first page it replaces the data,
 * or shows NO_DATA when the page is empty. On later pages it appends, or shows a short toast when
 * there are no more items.
 */
package com.rentafen.android.framework.refresh.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.refresh.view.StateView;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshAdapterViewBase;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;

import java.util.List;

/**
 * 列表页面
 */

public abstract class NetworkRefreshableListViewFragment extends BaseNetworkRefreshableFragment {

    private PullToRefreshListView listView;
    private AbsBaseHolderAdapter adapter;

    private String noMoreDataHint = "没有更多数据了";

    @Override
    public PullToRefreshAdapterViewBase createRefreshView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createListView(inflater, container, savedInstanceState);
    }

    public PullToRefreshListView createListView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // findListView returns null here, so the default layout is used unless a subclass supplies
        // its own view.
        listView = findListView();
        if (listView == null)
            listView = inflateListView(inflater, container, savedInstanceState);
        // Runs after listView is assigned, so setupListView can call setAdapter,
        // setDividerDrawable and setOnItemClickListener.
        setupListView();
        return listView;
    }

    public PullToRefreshListView findListView() {
        return null;
    }

    private PullToRefreshListView inflateListView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return (PullToRefreshListView) inflater.inflate(R.layout.refreshable_listview_default, container, false);
    }

    public abstract void setupListView();

    /**
     * These list setters need listView, which exists only after createRefreshView has run during
     * onCreateView.
     */
    public void setDividerDrawable(Drawable drawable){
        listView.setDividerDrawable(drawable);
    }

    public void setAdapter(AbsBaseHolderAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void updateList(List list) {
        // Without an adapter the data is dropped silently.
        if (adapter == null)
            return;

        if (ListUtils.isEmpty(list)) {
            // An empty first page empties the list before showing the no-data state, so rows from
            // an earlier load do not remain.
            if (isFirstPage()) {
                clearList();
                setState(StateView.State.NO_DATA);
                return;
            }

            //如果不是第一页给出提示信息
            PopupUtils.showShortToast(noMoreDataHint);
            return;
        }

        setState(StateView.State.SUCCESS);

        // isFirstPage holds because loadPage records the requested page before requestData runs.
        if (isFirstPage())
            adapter.setData(list);
        else
            adapter.addData(list);

        adapter.notifyDataSetChanged();
    }

    private void clearList() {
        if (adapter != null) {
            // Passes null to setData to empty the list.
            adapter.setData(null);
            adapter.notifyDataSetChanged();
        }
    }

    public AbsBaseHolderAdapter getAdapter() {
        return adapter;
    }
}
