/*
 * Callback interface: one method receives a message string, one starts a search.
 */
package com.rentafen.android.gatherer.module.base.search.interfaces;

/**
 * 刷新搜索结果条数的回调接口
 */
public interface RefreshResultNumListener {

    public void refreshResMsg(String msg);
    public void beginSearch();

}
