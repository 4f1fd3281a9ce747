/*
 * Holds three values for subclasses of AbsBaseHolderAdapter: a Fragment, a
 * CommonDatabaseHelper.NameAndIdInfo and a search-mode flag. Each has a plain getter and setter
 * with no checks.
 */
package com.rentafen.android.framework.base.adapter;

import android.support.v4.app.Fragment;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.database.helper.CommonDatabaseHelper;

/**
 * 一个Adapter的公共抽象类。
 */
public abstract class SearchAbsBaseHolderAdapter<T> extends AbsBaseHolderAdapter<T> {
    private Fragment fragment;

    /**
     * @see CommonDatabaseHelper
     */
    private CommonDatabaseHelper.NameAndIdInfo nameAndIdInfo;

    /**
     * Starts false, and only setSearchMode changes it.
     */
    private boolean searchMode = false;

    public CommonDatabaseHelper.NameAndIdInfo getNameAndIdInfo() {
        return nameAndIdInfo;
    }

    public void setNameAndIdInfo(CommonDatabaseHelper.NameAndIdInfo nameAndIdInfo) {
        this.nameAndIdInfo = nameAndIdInfo;
    }

    public boolean isSearchMode() {
        return searchMode;
    }

    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

}
