package com.rentafen.android.framework.listener;

/**
 * Told when the search keyword changes.
 */
public interface SearchKeywordChangedListener {

    void onSearchKeywordChanged(String keyword);
}
