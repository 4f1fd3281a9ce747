/*
 * Rent-house list screen on top of AbsCompanyHouseActivity. onCreate parses a resource array of
 * sort codes into sortFlags. The sort dialog shows the matching label array, and the chosen
 * position picks the code sent as the "sort" parameter when the list refreshes. The class also
 * supplies the list fragment, the title and the filter windows, and starts the search, register
 * and map screens. It logs tracking events, with filter-tab events deferred to listeners.
 */
package com.rentafen.android.gatherer.module.renthouse.activity;

import android.content.Intent;
import android.os.Bundle;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.CompanyHouseRegisterMainInfoActivity;
import com.rentafen.android.gatherer.track.EventTracker;
import com.rentafen.android.gatherer.track.IntentFactory;
import com.rentafen.android.gatherer.track.TrackEvents;
import com.rentafen.android.gatherer.module.base.map.activity.MapSearchHouseActivity;
import com.rentafen.android.gatherer.module.renthouse.fragment.CompanyRenthouseFragment;
import com.rentafen.android.gatherer.module.renthouse.fragment.filterbar.RentHousePriceFilterWindow;
import com.rentafen.android.gatherer.module.renthouse.fragment.filterbar.RentHousetypeFilterWindow;
import com.rentafen.android.gatherer.module.renthouse.fragment.filterbar.RentMoreFilterWindow;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.AbsCompanyhouseListFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.BaseFilterbarTab;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.BaseFilterbarWindow;
import com.rentafen.android.gatherer.module.task.model.NullModel;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.dialog.SelectItemsListRecyclerViewDialog;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyRentHouseActivity extends AbsCompanyHouseActivity {

	/**
	 * Sort codes parsed from sortCompanyRentHousesItemsFlag; index i holds the code for the label
	 * at index i of sortCompanyRentHousesItems.
	 */
	private List<Integer> sortFlags;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sortFlags = new ArrayList<>();
		// The flag array and the label array must have the same order and length, or a chosen
		// position maps to the wrong code or past the end of sortFlags.
		String[] sortFlagItems = getResources().getStringArray(R.array.sortCompanyRentHousesItemsFlag);
		for (int i = 0;i < sortFlagItems.length;i++){
			// Each flag string is converted to an int through HouseConstantUtil.toInt.
			sortFlags.add(HouseConstantUtil.toInt(sortFlagItems[i]));
		}
	}

	/**
	 * Main-thread RxBus subscriber for refresh_list_for_genjin_ed; it passes the event straight to
	 * listRefresh.
	 */
	@Subscribe(tags = {@Tag("refresh_list_for_genjin_ed")}, thread = EventThread.MAIN_THREAD)
	public void refreshList(NullModel myEvent){
		listRefresh(myEvent);
	}

	@Override
	public List<String> getSortItems() {
		// Rebuilt from resources on every call; this order is the one the dialog shows, so it
		// fixes which position each label reports.
		String[] sortItems = getResources().getStringArray(R.array.sortCompanyRentHousesItems);
		List<String> sortStrList = new ArrayList<>();
		for (int i = 0;i < sortItems.length;i++){
			sortStrList.add(sortItems[i]);
		}
		return sortStrList;
	}

	@Override
	public void showSortDialog() {
		// The dialog gets the labels and the current sort type, so it opens on the last chosen
		// position.
		SelectItemsListRecyclerViewDialog sortDialog = new SelectItemsListRecyclerViewDialog(CompanyRentHouseActivity.this, getSortItems(), getSortType(), new SelectItemsListRecyclerViewDialog.DataChangedListener() {

			@Override
			public void onDateChanged (String selectItem, int itemsPosition){
				// Example: picking position 2 puts sortFlags.get(2) under "sort", stores 2 as the
				// sort type and refreshes with that parameter.
				Map<String, Object> sortParams = new HashMap<>();
				// sortFlags is filled in onCreate; if it were still null, the refresh would go out
				// with an empty parameter map but the sort type would still update.
				if (sortFlags != null){
					sortParams.put("sort", sortFlags.get(itemsPosition));
				}
				setSortType(itemsPosition);
				refreshList(sortParams);
			}
		});
		sortDialog.setSelected(true);
		sortDialog.show();
	}

	@Override
	public AbsCompanyhouseListFragment initListFragment() {
		return new CompanyRenthouseFragment();
	}

	@Override
	public void setTheTitle() {
		setTitle(getString(R.string.company_renthouse_list_title));
	}

	@Override
	public BaseFilterbarWindow initPriceWin() {
		return new RentHousePriceFilterWindow(this);
	}

	@Override
	public BaseFilterbarWindow initHouseTypeWin() {
		return new RentHousetypeFilterWindow(this);
	}

	@Override
	public BaseFilterbarWindow initMoreWin() {
		return new RentMoreFilterWindow(this);
	}

	@Override
	public void onSearchBtnClicked() {
		// The search intent is built from the page id that logForOnview sets.
		Intent intent = IntentFactory.createIntent(getPageId());
		intent.setClass(this, CompanyRentHouseSearchActivity.class);
		startActivity(intent);
	}

	@Override
	public void onAddMenuClicked() {
		EventTracker.logAction(TrackEvents.RENT_HOUSE_LIST_ADD);
		// The add action is logged first; RENT_HOUSE_LIST_PAGE and the fixed numeric arguments are
		// passed to the register screen as they stand.
		CompanyHouseRegisterMainInfoActivity.start(this, TrackEvents.RENT_HOUSE_LIST_PAGE, CompanyHouseRegisterMainInfoActivity.class
				, 2, 2, 1, null, null);
	}

	@Override
	public void onMapMenuSelected() {
		EventTracker.logAction(TrackEvents.RENT_HOUSE_LIST_MAP);
		// The map intent uses the list page constant directly, not getPageId, and adds
		// mapHouseType 2.
		Intent intent = IntentFactory.createIntent(TrackEvents.RENT_HOUSE_LIST_PAGE);
		intent.putExtra("mapHouseType", 2);
		intent.setClass(this, MapSearchHouseActivity.class);
		startActivity(intent);
	}

	@Override
	public void logForOnview(Intent intent) {
		// Sets the page id that onSearchBtnClicked later reads through getPageId, then logs the
		// view.
		setPageId(TrackEvents.RENT_HOUSE_LIST_PAGE);
		EventTracker.logPageView(TrackEvents.RENT_HOUSE_LIST_VIEW, IntentFactory.getLogParams(intent));
	}

	@Override
	public void logForSearch() {
		EventTracker.logAction(TrackEvents.RENT_HOUSE_LIST_SEARCH);
	}

	@Override
	public void logForSort() {
		EventTracker.logAction(TrackEvents.RENT_HOUSE_LIST_SORT);
	}

	@Override
	public void logForDistrict(BaseFilterbarTab districtTab) {
		// Nothing is logged here; RENT_HOUSE_LIST_DISTRICT is logged each time the tab calls
		// actived().
		districtTab.setActiveListener(new BaseFilterbarTab.ActiveListener() {
			@Override
			public void actived() {
				EventTracker.logAction(TrackEvents.RENT_HOUSE_LIST_DISTRICT);
			}
		});
	}

	@Override
	public void logForHousetype(BaseFilterbarTab housetypeTab) {
		// The house-type event is logged only when this tab becomes active.
		housetypeTab.setActiveListener(new BaseFilterbarTab.ActiveListener() {
			@Override
			public void actived() {
				EventTracker.logAction(TrackEvents.RENT_HOUSE_LIST_HOUSETYPE);
			}
		});
	}

	@Override
	public void logForPrice(BaseFilterbarTab priceTab) {
		// The price event is deferred to tab activation.
		priceTab.setActiveListener(new BaseFilterbarTab.ActiveListener() {
			@Override
			public void actived() {
				EventTracker.logAction(TrackEvents.RENT_HOUSE_LIST_PRICE);
			}
		});
	}

	@Override
	public void logForMore(BaseFilterbarTab moreTab) {
		// The more-filter event is deferred to tab activation.
		moreTab.setActiveListener(new BaseFilterbarTab.ActiveListener() {
			@Override
			public void actived() {
				EventTracker.logAction(TrackEvents.RENT_HOUSE_LIST_MORE);
			}
		});
	}
}
