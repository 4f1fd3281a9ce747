/*
 * Rent-client list screen on top of AbsCompanyClientActivity. It supplies the list fragment, the
 * title and the price, house-type and more filter windows. It also sends the search button and the
 * add menu to their screens. Each log hook records a tracking event. The filter-tab hooks only
 * attach listeners, so their events are logged when a tab becomes active, not when the hook runs.
 */
package com.rentafen.android.gatherer.module.renthouse.activity;

import android.content.Intent;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.BaseCompanyResourceRegisterActivity;
import com.rentafen.android.gatherer.base.CompanyCustomerRegisterMainInfoActivity;
import com.rentafen.android.gatherer.track.EventTracker;
import com.rentafen.android.gatherer.track.IntentFactory;
import com.rentafen.android.gatherer.track.TrackEvents;
import com.rentafen.android.gatherer.module.renthouse.fragment.AbsCompanyClientFragment;
import com.rentafen.android.gatherer.module.renthouse.fragment.CompanyRentClientFragment;
import com.rentafen.android.gatherer.module.renthouse.fragment.filterbar.RentClientHousetypeFilterWindow;
import com.rentafen.android.gatherer.module.renthouse.fragment.filterbar.RentClientMoreFilterWindow;
import com.rentafen.android.gatherer.module.renthouse.fragment.filterbar.RentClientPriceFilterWindow;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.BaseFilterbarTab;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.BaseFilterbarWindow;
import com.rentafen.android.gatherer.module.task.model.NullModel;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

public class CompanyRentClientActivity extends AbsCompanyClientActivity {

	@Override
	public AbsCompanyClientFragment initListFragment() {
		return new CompanyRentClientFragment();
	}

	/**
	 * RxBus subscriber for events tagged refresh_list_for_genjin_ed, delivered on the main thread;
	 * the event goes straight to listRefresh.
	 */
	@Subscribe(tags = {@Tag("refresh_list_for_genjin_ed")}, thread = EventThread.MAIN_THREAD)
	public void refreshList(NullModel myEvent){
		listRefresh(myEvent);
	}

	@Override
	public void setTheTitle() {
		setTitle(getString(R.string.company_rentclient_list_title));
	}

	@Override
	public BaseFilterbarWindow initPriceWin() {
		return new RentClientPriceFilterWindow(this);
	}

	@Override
	public BaseFilterbarWindow initHouseTypeWin() {
		return new RentClientHousetypeFilterWindow(this);
	}

	@Override
	public BaseFilterbarWindow initMoreWin() {
		return new RentClientMoreFilterWindow(this);
	}

	@Override
	public void onSearchBtnClicked() {
		// The search intent is built from this screen's page id, which logForOnview sets to
		// RENT_CLIENT_LIST_PAGE.
		Intent intent = IntentFactory.createIntent(getPageId());
		intent.setClass(this, CompanyRentClientSearchActivity.class);
		startActivity(intent);
	}

	@Override
	public void onAddMenuClicked() {
		EventTracker.logAction(TrackEvents.RENT_CLIENT_LIST_ADD);
		// The add action is logged before the register screen opens; RENT_CLIENT_LIST_PAGE and the
		// fixed numeric arguments are passed as they stand.
		BaseCompanyResourceRegisterActivity.start(this, TrackEvents.RENT_CLIENT_LIST_PAGE,
				CompanyCustomerRegisterMainInfoActivity.class, 2, 4, 1, null, null);
	}

	@Override
	public void logForOnview(Intent intent) {
		// The page id must be set here, because onSearchBtnClicked reads it back through
		// getPageId.
		setPageId(TrackEvents.RENT_CLIENT_LIST_PAGE);
		EventTracker.logPageView(TrackEvents.RENT_CLIENT_LIST_VIEW, IntentFactory.getLogParams(intent));
	}

	@Override
	public void logForSearch() {
		EventTracker.logAction(TrackEvents.RENT_CLIENT_LIST_SEARCH);
	}

	@Override
	public void logForSort() {
		EventTracker.logAction(TrackEvents.RENT_CLIENT_LIST_SORT);
	}

	@Override
	public void logForDistrict(BaseFilterbarTab districtTab) {
		// Nothing is logged now; RENT_CLIENT_LIST_DISTRICT is logged each time the tab calls
		// actived().
		districtTab.setActiveListener(new BaseFilterbarTab.ActiveListener() {
			@Override
			public void actived() {
				EventTracker.logAction(TrackEvents.RENT_CLIENT_LIST_DISTRICT);
			}
		});
	}

	@Override
	public void logForHousetype(BaseFilterbarTab housetypeTab) {
		// As with the district tab, the house-type event is logged only when this tab becomes
		// active.
		housetypeTab.setActiveListener(new BaseFilterbarTab.ActiveListener() {
			@Override
			public void actived() {
				EventTracker.logAction(TrackEvents.RENT_CLIENT_LIST_HOUSETYPE);
			}
		});
	}

	@Override
	public void logForPrice(BaseFilterbarTab priceTab) {
		// The price event is logged on activation of the tab, not at setup.
		priceTab.setActiveListener(new BaseFilterbarTab.ActiveListener() {
			@Override
			public void actived() {
				EventTracker.logAction(TrackEvents.RENT_CLIENT_LIST_PRICE);
			}
		});
	}

	@Override
	public void logForMore(BaseFilterbarTab moreTab) {
		// The more-filter event is logged on activation of the tab, not at setup.
		moreTab.setActiveListener(new BaseFilterbarTab.ActiveListener() {
			@Override
			public void actived() {
				EventTracker.logAction(TrackEvents.RENT_CLIENT_LIST_MORE);
			}
		});
	}
}
