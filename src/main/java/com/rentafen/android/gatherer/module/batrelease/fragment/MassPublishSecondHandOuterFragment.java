/*
 * Hosts two inner list fragments for second-hand houses in a pager with two tab labels, and routes
 * search, item counts and mass edit actions to whichever inner fragment is current. Tab views,
 * pager positions and InnerTab ordinals share one order: index 0 is PUBLISHED (status 60909, left
 * tab) and index 1 is PRE_PUBLISH (status 4369, right tab). onCreateView must run first, because
 * every other method reaches the pager, the adapter or the bottom bar views that it sets up.
 * Entering edit mode locks paging and tab clicks, shows a bottom bar chosen by the current status,
 * and one shared click listener forwards the bar's actions to the current inner fragment.
 */
package com.rentafen.android.gatherer.module.batrelease.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.GatherApp;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.batrelease.activity.SecondHouseSearchActivity;
import com.rentafen.android.gatherer.view.viewpage.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class MassPublishSecondHandOuterFragment extends MassHousePublishOuterFragment {
	/**
	 * Built in onCreateView; getCurrentInnerFragment and onActivityRestart read the fragments it
	 * caches.
	 */
	private TabPagerAdapter adapter;

	private TextView leftTabText;
	private TextView rightTabText;
	private NoScrollViewPager fragmentPager;

	/**
	 * Holds the left tab and then the right tab, so an index here equals both the pager position
	 * and the InnerTab ordinal.
	 */
	private List<View> tabViews;

	private MassOperateClickListener massOperateClickListener;

	private LinearLayout bottomBar;
	private CheckBox allCheck;
	private TextView checkNumText;
	private FrameLayout bottomBarSubContainer;
	private LinearLayout prepublishOperateLinear;
	private LinearLayout publishedOperateLinear;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		tabViews = new ArrayList<View>();
		// Clearing the cached bars makes showBottomBar inflate new ones into this view's container
		// instead of reusing bars from an earlier view.
		prepublishOperateLinear = null;
		publishedOperateLinear = null;
		TabClickListener tabClickListener = new TabClickListener();

		View container_view = inflater
				.inflate(R.layout.fragment_mass_house_publish_outer, container, false);

		leftTabText = (TextView) container_view.findViewById(R.id.leftTabText);
		// The left tab starts selected; after that, onPageSelected keeps the selection in step
		// with the pager.
		leftTabText.setSelected(true);
		leftTabText.setOnClickListener(tabClickListener);
		// The order of these two adds must match the InnerTab order, because TabClickListener
		// turns a tab's list index straight into a pager position.
		tabViews.add(leftTabText);
		rightTabText = (TextView) container_view.findViewById(R.id.rightTabText);
		rightTabText.setOnClickListener(tabClickListener);
		tabViews.add(rightTabText);

		fragmentPager = (NoScrollViewPager) container_view.findViewById(R.id.fragmentPager);
		container_view.findViewById(R.id.search_FrameLayout).setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The page id and the search type both come from the current inner fragment, so
				// the search opens for whichever tab is showing.
				Intent intent = IntentFactory.createIntent(getPageIdOfLog());
				intent.setClass(getActivity(), SecondHouseSearchActivity.class);
				intent.putExtra("TheTypeOfHouseSearched", getSearchType());
				startActivity(intent);
			}
		});

		// The child fragment manager ties the inner fragments to this fragment rather than to the
		// activity.
		adapter = new TabPagerAdapter(getChildFragmentManager(), InnerTab.values());
		fragmentPager.setAdapter(adapter);
		fragmentPager.addOnPageChangeListener(new TabPageChangeListener());

		//按照默认的标签显示内容
		int defaultTabIndex = getTabIndex(defaultTab);
		// A default status that matches no tab falls back to index 0, the PUBLISHED tab; a default
		// of 4369 selects index 1.
		fragmentPager.setCurrentItem(defaultTabIndex, true);

		//底部编辑栏
		bottomBar = (LinearLayout) container_view.findViewById(R.id.bottomBar);
		allCheck = (CheckBox) container_view.findViewById(R.id.allCheck);
		checkNumText = (TextView) container_view.findViewById(R.id.checkNumText);
		bottomBarSubContainer = (FrameLayout) container_view.findViewById(R.id.bottomBarSubContainer);
		// One listener serves the select-all box and the buttons of both bars, and it dispatches
		// on view id.
		massOperateClickListener = new MassOperateClickListener();
		allCheck.setOnClickListener(massOperateClickListener);

		return container_view;
	}

	@Override
	public String getHouseType() {
		return "secondHand";

	}

	@Override
	public String getPageIdOfLog() {
		// Delegates to the current inner fragment, so the value changes when the user switches
		// tabs.
		return getCurrentInnerFragment().getPageIdOfLog();
	}

	@Override
	public int getSearchType() {
		// Starts at 4, so any status other than 4369 or 60909 also yields 4; the pre-publish tab's
		// status 4369 gives 3.
		int type = 4;
		switch (getCurrentInnerFragment().getPublishStatus()) {
			case 60909:
				type = 4;
				break;
			case 4369:
				type = 3;
				break;
		}
		return type;
	}

	@Override
	public void onObtainTotalItemsNumber(int status, int totalItemsNumber) {
		// Each status updates only its own tab label: a count of 12 for status 4369 goes into the
		// right tab's text, and any other status is ignored.
		switch (status) {
			case 60909:
				leftTabText.setText(GatherApp.getAppContext().getString(R.string.fyqf_yfb, totalItemsNumber));
				break;
			case 4369:
				rightTabText.setText(GatherApp.getAppContext().getString(R.string.fyqf_dfb, totalItemsNumber));
				break;
		}
	}

	@Override
	public int getItemCount() {
		MassHousePublishInnerFragment inner = getCurrentInnerFragment();
		return inner.getItemCount();
	}

	@Override
	public void onMassOperate(boolean isEditMode) {
		// The flag is stored first because TabClickListener reads it; paging is turned off so the
		// inner fragment the bar acts on cannot change until edit mode ends.
		this.isEditMode = isEditMode;
		fragmentPager.setPagingEnabled(!isEditMode);
		MassHousePublishInnerFragment inner = getCurrentInnerFragment();
		// The bar layout is chosen from the current inner fragment's status before that fragment
		// itself is told to switch mode.
		showBottomBar(isEditMode, inner.getPublishStatus());
		inner.onMassOperate(isEditMode);
	}

	@Override
	public void onMassOperateSelectChanged(int checkedItems, int totalItems) {
		setBottomBarSelectViews(checkedItems, totalItems);
	}

	private MassHousePublishInnerFragment getCurrentInnerFragment() {
		// getFragmentAt creates an instance if the pager has not yet done so, so for positions 0
		// and 1 this never returns null.
		int index = fragmentPager.getCurrentItem();
		MassHousePublishInnerFragment fragment = adapter.getFragmentAt(index);
		return fragment;
	}

	private void showBottomBar(boolean show, int status) {
		if (show) {
			bottomBar.setVisibility(View.VISIBLE);

			switch (status) {
				case 4369:
					// Each bar is inflated once per view and reused on later edits. A status other than
					// 4369 or 60909 shows the bar with whatever sub-view was last added.
					if (null == prepublishOperateLinear) {
						prepublishOperateLinear = (LinearLayout) LayoutInflater.from(getActivity())
								.inflate(R.layout.mass_edit_bar_pre_publish, bottomBarSubContainer, false);
						LinearLayout publishLinear = (LinearLayout) prepublishOperateLinear.findViewById(R.id.publishLinear);
						LinearLayout deleteLinear = (LinearLayout) prepublishOperateLinear.findViewById(R.id.deleteLinear);
						publishLinear.setOnClickListener(massOperateClickListener);
						deleteLinear.setOnClickListener(massOperateClickListener);
					}
					// A view can have only one parent, so the container is emptied before the
					// cached bar is added back.
					bottomBarSubContainer.removeAllViews();
					bottomBarSubContainer.addView(prepublishOperateLinear);
					break;
				case 60909:
					if (null == publishedOperateLinear) {
						publishedOperateLinear = (LinearLayout) LayoutInflater.from(getActivity())
								.inflate(R.layout.mass_edit_bar, bottomBarSubContainer, false);
						LinearLayout rePublishLinear = (LinearLayout) publishedOperateLinear.findViewById(R.id.continuePublish);
						LinearLayout coordinatePublishLinear = (LinearLayout) publishedOperateLinear.findViewById(R.id.rePublish);
						LinearLayout offlineLinear = (LinearLayout) publishedOperateLinear.findViewById(R.id.offline);
						rePublishLinear.setOnClickListener(massOperateClickListener);
						coordinatePublishLinear.setOnClickListener(massOperateClickListener);
						offlineLinear.setOnClickListener(massOperateClickListener);
					}
					bottomBarSubContainer.removeAllViews();
					bottomBarSubContainer.addView(publishedOperateLinear);
					break;
			}
		} else {
			bottomBar.setVisibility(View.GONE);
		}
	}

	private void setBottomBarSelectViews(int checkedItems, int totalItems) {
		// Select-all is marked only when every item is checked: 3 of 5 leaves it clear, and 0 of 0
		// counts as all.
		allCheck.setSelected(checkedItems == totalItems);
		// The label shows only the checked count, not the total.
		checkNumText.setText(String.format("全选（%d）", checkedItems));
	}


	private class MassOperateClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// Every action goes to the fragment on the current page, which edit mode keeps fixed.
			MassHousePublishInnerFragment fragment = getCurrentInnerFragment();
			switch (view.getId()) {
				case R.id.allCheck:
					// The select-all flag is the selected state, not the CheckBox's checked state;
					// it is flipped and the new value is passed on, so a tap while it is selected
					// sends false.
					boolean checked = allCheck.isSelected();
					allCheck.setSelected(!checked);
					fragment.onMassSelectAll(!checked);
					break;
				case R.id.continuePublish:
					fragment.onMassContinuePublish();
					break;
				case R.id.rePublish:
					fragment.onMassRepublish();
					break;
				case R.id.offline:
					fragment.onMassOffline();
					break;
				case R.id.publishLinear:
					fragment.onMassPublish();
					break;
				case R.id.deleteLinear:
					fragment.onMassDelete();
					break;
			}
		}
	}

	private class TabPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Only the tab whose index equals the new position is marked selected; every other tab
			// is cleared.
			for (int i = 0; i < tabViews.size(); i++) {
				View v = tabViews.get(i);
				if (i == position) {
					v.setSelected(true);
				} else {
					v.setSelected(false);
				}
			}
			// Logs the tab event for the inner fragment that is now current.
			logViewPagerScroll();
		}

	}

	private class TabClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Tab taps are ignored in edit mode, matching the disabled paging; indexOf gives 0 or
			// 1, which is the pager position of that tab.
			if (!isEditMode) {
				int index = tabViews.indexOf(v);
				fragmentPager.setCurrentItem(index, true);
			}
		}
	}


	/**
	 * Declaration order sets the pager positions: an ordinal is both the tab index and the adapter
	 * slot, and each constant ties a status to the inner fragment class used for that slot.
	 */
	enum InnerTab {
		/**
		 * These inner fragments are created once when the enum loads. Each adapter built from
		 * InnerTab.values() creates and keeps its own instances of the same classes.
		 */
		PUBLISHED(60909, new MassPublishSecondHandInnerPublishedFragment()),
		PRE_PUBLISH(4369, new MassPublishSecondHandInnerPrePublishFragment());

		int publishStatus;
		/**
		 * Used only for its class name, from which TabPagerAdapter builds its own instances.
		 */
		MassHousePublishInnerFragment innerFragment;

		InnerTab(int status, MassHousePublishInnerFragment fragment) {
			publishStatus = status;
			innerFragment = fragment;
		}

		public MassHousePublishInnerFragment getInnerFragment() {
			return innerFragment;
		}

		public int getPublishStatus() {
			return publishStatus;
		}

	}

	private class TabPagerAdapter extends FragmentPagerAdapter {
		InnerTab[] tabs;

		/**
		 * A cache of instances by position, filled lazily by getFragmentAt and overwritten by
		 * instantiateItem.
		 */
		MassHousePublishInnerFragment[] fragments;

		public TabPagerAdapter(FragmentManager fm, InnerTab[] tabs) {
			super(fm);
			this.tabs = tabs;
			this.fragments = new MassHousePublishInnerFragment[tabs.length];
		}

		public MassHousePublishInnerFragment getFragmentAt(int position) {
			// Fragment.instantiate builds a new instance of the tab's class through its
			// no-argument constructor.
			if (null == fragments[position]) {
				fragments[position] = (MassHousePublishInnerFragment) Fragment.instantiate(GatherApp.getAppContext(),
						tabs[position].getInnerFragment().getClass().getName());
			}
			return fragments[position];
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object item = super.instantiateItem(container, position);
			// FragmentPagerAdapter returns a fragment the fragment manager already holds under
			// that position's tag when one exists, so the cache is replaced with the instance
			// actually shown.
			fragments[position] = (MassHousePublishInnerFragment) item;
			return item;
		}

		@Override
		public int getCount() {
			// Two positions, one for each InnerTab constant.
			return tabs.length;
		}

		/**
		 * The pager gets this adapter's instance for its position, so getFragmentAt and the pager
		 * always refer to the same object.
		 */
		@Override
		public Fragment getItem(int position) {
			return getFragmentAt(position);
		}
	}

	//获取与给定status对应的tab
	private int getTabIndex(int publishStatus) {
		// Starts at 0, so a status with no matching tab maps to the first tab.
		int result = 0;
		for (InnerTab t : InnerTab.values()) {
			if (t.getPublishStatus() == publishStatus) {
				result = t.ordinal();
				break;
			}
		}
		return result;
	}

	@Override
	public void onActivityRestart() {
		for (InnerTab t : InnerTab.values()) {
			// adapter is null before onCreateView, and a slot stays null until its fragment is
			// created; only fragments that are currently added get reloaded.
			MassHousePublishInnerFragment fragment = null == adapter ? null : adapter.fragments[t.ordinal()];
			if (null != fragment) {
				if (fragment.isAdded()) {
					fragment.loadHomePage();
					fragment.getClass().getSimpleName();
				}
			}
		}
	}

	private void logViewPagerScroll() {
		MassHousePublishInnerFragment inner = getCurrentInnerFragment();
		int innerStatus = inner.getPublishStatus();
		// Statuses 4369 and 60909 each log two events; any other status logs nothing.
		switch (innerStatus) {
			case 4369:
				EventTracker.trackEvent(TrackEvents.PRE_PUBLISH_TAB_SELECTED);
				EventTracker.trackEventWithValue(TrackEvents.PRE_PUBLISH_TAB_EVENT, TrackEvents.PRE_PUBLISH_TAB_EVENT_VALUE);
				break;
			case 60909:
				EventTracker.trackEvent(TrackEvents.PUBLISHED_TAB_SELECTED);
				EventTracker.trackEventWithValue(TrackEvents.PUBLISHED_TAB_EVENT, TrackEvents.PUBLISHED_TAB_EVENT_VALUE);
				break;
		}

	}
}
