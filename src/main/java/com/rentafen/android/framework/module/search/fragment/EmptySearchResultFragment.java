/*
 * Search result fragment in which every hook does nothing: it loads no page, formats any count as
 * an empty string, and ignores item selection and resets.
 */
package com.rentafen.android.framework.module.search.fragment;

public class EmptySearchResultFragment extends AbsSearchResultFragment {
    @Override
    public void requestSearchPage(int page) {
    }

    @Override
    public String formatResultNum(int num) {
        return "";
    }

    @Override
    public void onItemSelected(int position) {

    }

    @Override
    public void setupListView() {
    }

    @Override
    public void resetData() {
    }

}
