/*
 * Runs the house-collection screen. It reads the house type and the starting source tab from the
 * launch intent and adds one collection fragment opened on that tab. It also installs a custom
 * title bar whose search button can open GatherHouseCommunitySearchActivity. Analytics view events
 * are logged on entry and on tab switches, while secondHouseClick and rentHouseClick keep each
 * house type from being logged twice. houseTypeTag, set from the intent or the title tabs, decides
 * which fragment replaceFragment shows and whether the search button does anything.
 */
package com.rentafen.android.gatherer.module.collecthouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.rentafen.android.framework.utils.LogUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.analytics.EventTracker;
import com.rentafen.android.gatherer.analytics.IntentFactory;
import com.rentafen.android.gatherer.analytics.TrackEvents;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.module.collecthouse.fragment.CollectSecondHouseFragment;

public class MassHouseCollectActivity extends AppBarActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * Assigned only in setDefaultCustomTitle; autoSwitchTag reads it.
	 */
	private RadioGroup tabsGroup;
	private CollectSecondHouseFragment collectSecondHouseFragment;
	/**
	 * Same fragment class as collectSecondHouseFragment, used for house type 2.
	 */
	private CollectSecondHouseFragment gatherRentHouseFragment;

	// 当前二手房或租房tag
	private int houseTypeTag = 1;
	// 采房来源tag：现场房源/电话房源
	private int houseResourceTag = 0;

	/**
	 * 埋点相关，view只记一次
	 */
	private boolean secondHouseClick = false;
	private boolean rentHouseClick = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect_house);
		// getPreviousData must run first, because the fragment's starting page and the entry event
		// both depend on the tags it reads.
		getPreviousData();
		initView();
		recordOnViewLog();
	}

	private void initView() {
		initCustomTitle();
		addDefaultFragment();
	}

	/**
	 * Keeps the field defaults, type 1 and tab 0, when an extra is missing.
	 */
	private void getPreviousData() {
		Intent intent = getIntent();
		if (intent.hasExtra("collectHouseType")) {
			houseTypeTag = intent.getIntExtra("collectHouseType", 1);
		}

		if (intent.hasExtra("collectTabIndex")) {
			houseResourceTag = intent.getIntExtra("collectTabIndex", 0);
		}
	}

	/**
	 * 初始化自定义标题栏
	 */
	private void initCustomTitle() {
		getResources().getDimensionPixelSize(R.dimen.radio_group_double_house_type_width);
		int height = getResources().getDimensionPixelSize(R.dimen.radio_group_double_house_type_height);
		// The title spans the full width at the fixed dimen height, centered.
		ActionBar.LayoutParams actionBarLayoutParams = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, height);
		actionBarLayoutParams.gravity = Gravity.CENTER;
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View actionBarCustomView = layoutInflater.inflate(
                R.layout.gather_house_title_corner_tab, null);

		// Only the search button is wired to onClick here, and this method does not assign
		// tabsGroup.
		actionBarCustomView.findViewById(R.id.xq_search_ibtn)
				.setOnClickListener(this);
		setCustomTitleView(actionBarCustomView, actionBarLayoutParams);
	}

	/**
	 * 恢复默认的自定义标题栏
	 */
	private void setDefaultCustomTitle() {
		// Builds the title with the house-type tab group wired to onCheckedChanged, hides the home
		// button, and wires the search and back buttons to onClick.
		int height = getResources().getDimensionPixelSize(R.dimen.radio_group_double_house_type_height);
		ActionBar.LayoutParams actionBarLayoutParams = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, height);
		actionBarLayoutParams.gravity = Gravity.CENTER;
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View actionBarCustomView = layoutInflater.inflate(
                R.layout.radio_group_double_house_type_log, null);
		tabsGroup = (RadioGroup) actionBarCustomView
				.findViewById(R.id.tabsGroup);
		tabsGroup.setOnCheckedChangeListener(this);
		showTitleHome(false);

		setCustomTitleView(actionBarCustomView, actionBarLayoutParams);
		actionBarCustomView.findViewById(R.id.xq_search_ibtn)
				.setOnClickListener(this);
		actionBarCustomView.findViewById(R.id.back_iv)
				.setOnClickListener(this);
	}

	/**
	 * Selects the tab and page for houseTypeTag and marks that type as logged so recordOnTabSwitch
	 * skips it. It then shows that type's fragment.
	 */
	@SuppressWarnings("unused")
	private void autoSwitchTag() {
		if (houseTypeTag == 1) {
			tabsGroup.check(R.id.tabLeft);
			collectSecondHouseFragment.setCurrentPage(houseResourceTag);
			secondHouseClick = true;
		} else {
			tabsGroup.check(R.id.tabRight);
			gatherRentHouseFragment.setCurrentPage(houseResourceTag);
			rentHouseClick = true;
		}

		replaceFragment(houseTypeTag);
	}

	/**
	 * 默认添加
	 */
	private void addDefaultFragment() {
		// The page is set before the fragment is added, so it opens on the source tab passed in.
		collectSecondHouseFragment = new CollectSecondHouseFragment();
		collectSecondHouseFragment.setCurrentPage(houseResourceTag);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		transaction.add(R.id.fragment_fl, collectSecondHouseFragment);
		transaction.commit();

	}

	/**
	 * Type 1 shows the second-hand fragment and hides the other. Any other value does the reverse,
	 * so 2 and 0 behave alike.
	 */
	private void replaceFragment(int whichFragment) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		if (whichFragment == 1) {
			transaction.show(collectSecondHouseFragment);
			transaction.hide(gatherRentHouseFragment);
		} else {
			transaction.show(gatherRentHouseFragment);
			transaction.hide(collectSecondHouseFragment);
		}

		transaction.commit();
	}

	/**
	 * For type 1 the entry event depends on the source tab: 0 logs TAB_0 and any other value logs
	 * TAB_1. Other types log nothing here, but their flag is still set.
	 */
	private void recordOnViewLog() {
		if (houseTypeTag == 1) {
			if (houseResourceTag == 0) {
				EventTracker.trackWithIntent(TrackEvents.VIEW_COLLECT_HOUSE_TAB_0, IntentFactory.withParams(this.getIntent()));
			} else {
				EventTracker.trackWithIntent(TrackEvents.VIEW_COLLECT_HOUSE_TAB_1, IntentFactory.withParams(this.getIntent()));
			}
			secondHouseClick = true;
		} else {
			if (houseResourceTag == 0) {
			}
			rentHouseClick = true;
		}
	}

	/**
	 * Left tab sets type 1 and right tab sets type 2. Each flag is set here before
	 * recordOnTabSwitch runs, so a switch logs only when that type's fragment is null.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.tabLeft:
			houseTypeTag = 1;
			if (collectSecondHouseFragment != null) {
				secondHouseClick = true;
			}
			break;
		case R.id.tabRight:
			houseTypeTag = 2;
			if (gatherRentHouseFragment != null) {
				rentHouseClick = true;
			}
			break;
		default:
			break;
		}

		replaceFragment(houseTypeTag);

		recordOnTabSwitch();
	}

	/**
	 * Logs the first view of a house type, TAB_0 for type 1 and TAB_1 for type 2, and skips it
	 * once that type's flag is set.
	 */
	private void recordOnTabSwitch() {
		if (houseTypeTag == 1 && !secondHouseClick) {
			EventTracker.trackWithIntent(TrackEvents.VIEW_COLLECT_HOUSE_TAB_0, getBp());
		} else if (houseTypeTag == 2 && !rentHouseClick) {
			EventTracker.trackWithIntent(TrackEvents.VIEW_COLLECT_HOUSE_TAB_1, getBp());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			finish();
			break;
		case R.id.xq_search_ibtn:
			// The fragment's current tab chooses both the entry intent and the search type passed
			// on: tab 0 gives 1 and any other tab gives 2.
			if (houseTypeTag == 1) {// 二手房采房则进入搜索小区界面
				try {
					Intent intent;
					if (collectSecondHouseFragment.getCurrentTab() == 0) {
                        intent = IntentFactory.create(TrackEvents.SEARCH_ENTRY_TAB_0);
                        EventTracker.track(TrackEvents.SEARCH_CLICK_TAB_0);
                        intent.putExtra("TheTypeOfHouseSearched", 1);//1代表电话
                    }
                    else {
                        /**record another view log*/
                        intent = IntentFactory.create(TrackEvents.SEARCH_ENTRY_TAB_1);
                        EventTracker.track(TrackEvents.SEARCH_CLICK_TAB_1);
                        intent.putExtra("TheTypeOfHouseSearched", 2);//2代表现场
                    }
					// setClass fixes the target component to the search activity; the extras put
					// above travel with the intent.
					intent.setClass(this, GatherHouseCommunitySearchActivity.class);
					startActivity(intent);
				} catch (Exception e) {
					LogUtil.error("error",e.getMessage());
				}
			}

			break;

		default:
			break;
		}

	}

}
