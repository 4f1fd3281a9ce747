/*
 * Abstract holder-based adapter for search result lists. It carries the current keyword, a
 * search-adapter flag and an owning Fragment, which AbsSearchResultFragment sets on it.
 */
package com.rentafen.android.gatherer.module.base.search.adapter;

import android.support.v4.app.Fragment;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;

public abstract class SearchAbsBaseHolderAdapter<T> extends AbsBaseHolderAdapter<T> {

	/**
	 * Starts as an empty string, so getmKeyword() returns non-null until setmKeyword is given
	 * null.
	 */
	private String mKeyword = "";

	private boolean searchAdapter = false;

	private Fragment fragment;

	public String getmKeyword() {
		return mKeyword;
	}

	public void setmKeyword(String mKeyword) {
		this.mKeyword = mKeyword;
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
