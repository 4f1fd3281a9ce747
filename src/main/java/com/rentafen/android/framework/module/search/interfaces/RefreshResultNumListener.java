/*
 * Callback for when results refresh and when the result-count text changes.
 */
package com.rentafen.android.framework.module.search.interfaces;

/**
 * 刷新结果数量监听器
 */
public interface RefreshResultNumListener {
    public void onResultsRefreshed();

    public void onResultNumChanged(String resultNum);
}
