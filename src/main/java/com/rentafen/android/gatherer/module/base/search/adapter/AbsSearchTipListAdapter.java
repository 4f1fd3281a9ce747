/*
 * Abstract base for adapters that show keyword suggestion rows. Besides the holder-based list
 * behaviour, it stores the typed keyword, a flag marking it as a search adapter and an owning
 * Fragment, for subclasses and callers to read.
 */
package com.rentafen.android.gatherer.module.base.search.adapter;

import android.support.v4.app.Fragment;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;

/**
 * 用于输入关键字的时候提示的提示数据
 */
public abstract class AbsSearchTipListAdapter<T> extends
		AbsBaseHolderAdapter<T> {

	private String keyword;

	private boolean searchAdapter = false;

	private Fragment fragment;
	
	
	/**
	 * Null, empty or whitespace-only input is ignored and the previous keyword stays, so
	 * setKeyword("  ") after setKeyword("park") leaves "park".
	 */
	public void setKeyword(String keyword) {
		if (keyword != null && !keyword.trim().isEmpty()) {
			this.keyword = keyword;
		}
	}

	public String getKeyword() {
		return keyword;
	}

	public boolean isSearchAdapter() {
		return searchAdapter;
	}

	public void setSearchAdapter(boolean searchAdapter) {
		this.searchAdapter = searchAdapter;
	}

	public Fragment getFragment() {
		return fragment;
	}

	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}
}
