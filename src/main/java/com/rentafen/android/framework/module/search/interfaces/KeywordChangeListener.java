/*
 * Callback that receives the current search keyword.
 */
package com.rentafen.android.framework.module.search.interfaces;

/**
 * 关键字变化监听器
 */
public interface KeywordChangeListener {
    public void onKeywordChanged(String keyword);
}
