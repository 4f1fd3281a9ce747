/*
 * Search screen for rent clients. initFragments turns refresh off and registers a history
 * fragment, a tips fragment set to customer type 2, and a result fragment wrapped in a
 * BaseSearchFragment. Each log hook calls EventTracker.prepare() before it records its search
 * event, in the same order every time.
 */
package com.rentafen.android.gatherer.module.renthouse.activity;

import android.os.Bundle;

import com.rentafen.android.gatherer.track.EventTracker;
import com.rentafen.android.gatherer.track.IntentFactory;
import com.rentafen.android.gatherer.track.TrackEvents;
import com.rentafen.android.gatherer.module.base.search.activity.AbsSearchActivity;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchFragment;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchHistoryFragment;
import com.rentafen.android.gatherer.module.renthouse.fragment.CompanyRentClientSearchFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.CompanySecondClientSearchTipsResultFragment;

public class CompanyRentClientSearchActivity extends AbsSearchActivity {

	/**
	 * The result fragment, kept in a field after it is attached to the search container.
	 */
	private CompanyRentClientSearchFragment secondHouseSearchFragment;

	@Override
	public void initFragments() {

		setAllowRefresh(false);

		BaseSearchHistoryFragment historyFragment = new BaseSearchHistoryFragment();
		Bundle bundle = new Bundle();
		// History type 2 goes in the fragment arguments; the rent-house search passes 1 instead.
		bundle.putInt("search_history_type", 2);
		historyFragment.setArguments(bundle);
		setHistoryFragment(historyFragment);

		CompanySecondClientSearchTipsResultFragment tipsFragment = new CompanySecondClientSearchTipsResultFragment();
		tipsFragment.setCustomerType(2);
		setTipsFragment(tipsFragment);

		BaseSearchFragment searchFragment = new BaseSearchFragment();
		secondHouseSearchFragment = new CompanyRentClientSearchFragment();
		// The result fragment is attached to the container before the container is registered
		// through setSearchFragment.
		searchFragment.setSearchResultFragment(secondHouseSearchFragment);

		setSearchFragment(searchFragment);
	}

	@Override
	public void searchOnview() {
		EventTracker.prepare();
		EventTracker.logPageView(TrackEvents.SEARCH_PAGE_VIEW, IntentFactory.getLogParams(getIntent()));
	}

	@Override
	public void searchAssociateLog(String queryKey) {
		EventTracker.prepare();
		EventTracker.logActionWithValue(TrackEvents.SEARCH_ASSOCIATE_CLICK, queryKey);
	}

	@Override
	public void searchHistoryLog(String queryKey) {
		EventTracker.prepare();
		EventTracker.logActionWithValue(TrackEvents.SEARCH_HISTORY_CLICK, queryKey);
	}

	@Override
	public void searchActionLog(String queryWord) {
		// queryWord is not recorded; only the plain search action event is logged.
		EventTracker.prepare();
		EventTracker.logAction(TrackEvents.SEARCH_ACTION);
	}

	@Override
	public void clearHistoryLog() {
		EventTracker.prepare();
		EventTracker.logAction(TrackEvents.SEARCH_CLEAR_HISTORY);
	}
}
