/*
 * A search-result fragment in which every hook does nothing and getShowMsg always returns an empty
 * string.
 */
package com.rentafen.android.gatherer.module.base.search.fragment;

/**
 * 空结果的 fragment
 */
public class EmptySearchResultFragment extends AbsSearchResultFragment {
    @Override
    public void questData(int page) {

    }

    @Override
    public void initListView() {

    }

    @Override
    public void itemOnClick(int position) {

    }

    @Override
    public void initAdapter() {

    }

    @Override
    public String getShowMsg(int count) {
        return "";
    }
}
