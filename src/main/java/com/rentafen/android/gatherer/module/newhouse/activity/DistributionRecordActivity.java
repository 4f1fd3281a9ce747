/*
 * Shows a list of distribution records filtered by status, with a DistributionRecordFragment below
 * a row of tab labels placed in the action bar. onCreate sets the layout, then initView builds the
 * custom title view and fills the label bar. It also wires a gesture interceptor that passes
 * gestures to the label bar and switches the fragment's list on and off, and finally attaches the
 * fragment. Tapping a label reaches onSelected, which turns the tab position into a status filter,
 * resets the fragment's pager to page 1 and asks the fragment to reload.
 */
package com.rentafen.android.gatherer.module.newhouse.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;

import com.rentafen.android.framework.utils.LogUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.analytics.EventTracker;
import com.rentafen.android.gatherer.analytics.TrackEvents;
import com.rentafen.android.gatherer.module.newhouse.fragment.DistributionRecordFragment;
import com.rentafen.android.gatherer.view.MyGestureInterceptView;
import com.rentafen.android.gatherer.view.tab.LabelSelectView;

import java.util.ArrayList;
import java.util.List;

public class DistributionRecordActivity extends AppBarActivity implements
		View.OnClickListener, LabelSelectView.LabelClickListener {

	private LabelSelectView labelSelectView;
	private MyGestureInterceptView gestureInterceptView;
	private Integer status;

	private DistributionRecordFragment distributionRecordFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setLogParams(TrackEvents.DISTRIBUTION_RECORD_PAGE,TrackEvents.DISTRIBUTION_RECORD_ENTER);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_distribution_record);
		initView();
	}

	/**
	 * Order matters because onSelected uses the list index as the status code: index 0 means no
	 * filter, and indexes 1 to 5 are sent as statuses 1 to 5.
	 */
	private List<String> initLabelList() {
		List<String> labelList = new ArrayList<>();
		labelList.add("全部");
		labelList.add("已报备");
		labelList.add("已带看");
		labelList.add("已刷卡");
		labelList.add("已成交");
		labelList.add("已结佣");

		return labelList;
	}

	private void initView() {
		initCustomView();
		gestureInterceptView = (MyGestureInterceptView) findViewById(R.id.mygesture_view);
		labelSelectView = (LabelSelectView) findViewById(R.id.label);

		labelSelectView.setLabelTexts(initLabelList());
		labelSelectView.setOnClickListener(this);

		// The label bar receives the intercepted gestures, so swipes over the screen drive the tab
		// labels.
		gestureInterceptView.setListener(labelSelectView);
		gestureInterceptView.setScrollOff(false);

		// A move disables the fragment's list and the next down re-enables it, so the list is
		// switched off for the rest of a swipe.
		gestureInterceptView
				.setGestureActionListener(new MyGestureInterceptView.OnGestureAction() {
					@Override
					public void onActionMove() {
						distributionRecordFragment.setListViewEnable(false);
					}

					@Override
					public void onActionDown() {
						distributionRecordFragment.setListViewEnable(true);
					}
				});

		// Runs last, yet the gesture callbacks above dereference distributionRecordFragment, so
		// they rely on this call having assigned it before any gesture arrives.
		AddFragment();
	}

	private void AddFragment() {
		// When the fragment manager already holds a fragment in distribution_fl, as after the
		// activity is recreated, that instance is reused instead of adding a second copy.
		distributionRecordFragment = (DistributionRecordFragment) getSupportFragmentManager()
				.findFragmentById(R.id.distribution_fl);
		if (distributionRecordFragment != null) {
			return;
		}
		distributionRecordFragment = new DistributionRecordFragment();

		FragmentTransaction transAction = getSupportFragmentManager()
				.beginTransaction();
		transAction.add(R.id.distribution_fl, distributionRecordFragment);
		transAction.commit();
	}

	private void initCustomView() {
		// The custom title view spans the full action bar width and takes its height from the
		// label-group dimension.
		int labelHeight = getResources().getDimensionPixelSize(
				R.dimen.radio_group_double_house_type_height);

		View customView = LayoutInflater.from(this).inflate(
				R.layout.distribution_title_view, null);
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				labelHeight);
		setCustomTitleView(customView, layoutParams);
	}

	@Override
	public void onClick(View view) {
		view.getId();
	}

	@Override
	public void onSelected(int position) {
		LogUtil.debug("id", "" + position);

		labelSelectView.setSelectedLabel(position);

		// Example: tapping position 3 sets status to 3, tracks it as "3" and reloads filtered by
		// 3. Position 0 clears the filter to null and is not tracked.
		if (position == 0) {
			status = null;
		} else {
			status = position;

			EventTracker.track(TrackEvents.DISTRIBUTION_RECORD_SELECT_STATUS, status + "");
		}

		distributionRecordFragment.setStatus(status);
		// The pager goes back to page 1 before the request, so the new filter loads from its first
		// page and does not continue the previous paging.
		distributionRecordFragment.getmPager().setCurrentPage(1);
		distributionRecordFragment.requestDistributionRecordData(status);
	}
}
