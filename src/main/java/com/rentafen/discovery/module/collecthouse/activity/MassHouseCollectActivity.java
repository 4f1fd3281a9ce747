/*
 * Hosts a favorites screen whose title bar holds two radio tabs, a back icon and a search button,
 * with one collect fragment per tab sharing a container. The intent's collectHouseType and
 * collectTabIndex pick the starting fragment and the left fragment's inner tab. Tab changes switch
 * fragments and log each tab's page view at most once per instance. A RefreshFragmentsEvent posted
 * on the RxBus refreshes every attached fragment, and the search button opens
 * GatherHouseCommunitySearchActivity with the search type and house type as extras.
 */
package com.rentafen.discovery.module.collecthouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.utils.LogTool;
import com.rentafen.discovery.R;
import com.rentafen.discovery.module.collecthouse.fragment.CollectSecondHouseFragment;
import com.rentafen.discovery.module.collecthouse.model.RefreshFragmentsEvent;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * Two CollectSecondHouseFragment instances share one container. The left one serves
 * collectHouseType 1, and the right one, in personal mode, serves any other type. Only the left
 * one is added at start; an intent with any other type then shows the right one.
 */
@Route(path = "/discovery/house_collect")
public class MassHouseCollectActivity
        extends AppBarActivity
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private CollectSecondHouseFragment leftFragment, rightFragment;
    // intent携带
    private int collectHouseType = 1;
    private int collectTabIndex = 0;
    private RadioGroup radioGroup;
    /**
     * Guard page-view logging so each tab is logged at most once. logInitialTab marks the starting
     * tab as logged even when it logs nothing.
     */
    private boolean secondHandLogged = false, rentLogged = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_house);
        // Paired with the unregister in onDestroy, so fresh() receives RefreshFragmentsEvent only
        // while the activity exists.
        RxBus.get().register(this);
        // Must come before initView, because setupFragments reads both intent values.
        getPreviousData();
        initView();
        logInitialTab();
    }

    private void initView() {
        setupTitleBar();
        setupFragments();
    }

    private void getPreviousData() {
        Intent intent = getIntent();
        if (intent.hasExtra("collectHouseType")) {
            collectHouseType = intent.getIntExtra("collectHouseType", 1);
        }
        if (intent.hasExtra("collectTabIndex")) {
            collectTabIndex = intent.getIntExtra("collectTabIndex", 0);
        }
    }

    private void setupTitleBar() {

        int tabsHeight = getResources().getDimensionPixelSize(R.dimen.radio_group_double_house_type_height);
        ActionBar.LayoutParams params =
                new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabsHeight);
        params.gravity = Gravity.CENTER;
        View titleTabsView =
                LayoutInflater.from(this).inflate(R.layout.radio_group_double_house_type_log, null);
        radioGroup = (RadioGroup) titleTabsView.findViewById(R.id.tabsGroup);
        radioGroup.setOnCheckedChangeListener(this);

        showTitleHome(false);
        setCustomTitleView(titleTabsView, params);
        titleTabsView.findViewById(R.id.xq_search_ibtn).setOnClickListener(this);
        titleTabsView.findViewById(R.id.back_iv).setOnClickListener(this);
    }

    private void setupFragments() {
        leftFragment = new CollectSecondHouseFragment();
        leftFragment.setCurrentTab(collectTabIndex);
        rightFragment = new CollectSecondHouseFragment();
        rightFragment.setCurrentTab(0);
        rightFragment.setPersonalMode(true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Removes collect fragments that the FragmentManager restored after recreation, so the
        // container holds only the new instances created above.
        if (getSupportFragmentManager().getFragments() != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CollectSecondHouseFragment) {
                    transaction.remove(fragment);
                }
            }
        }

        transaction.add(R.id.fragment_fl, leftFragment);

        transaction.commit();
        if (collectHouseType != 1) {
            switchFragment(collectHouseType);
        }
    }


    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void fresh(RefreshFragmentsEvent event) {
        if (event == null) {
            return;
        }
        // The isAdded checks skip a fragment that is not attached yet, such as the right one
        // before the right tab is first chosen.
        if (leftFragment != null && leftFragment.isAdded()) {
            leftFragment.refreshChildren();
        }
        if (rightFragment != null && rightFragment.isAdded()) {
            rightFragment.refreshChildren();
        }
    }


    private void switchFragment(int houseType) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (houseType == 1) {
            transaction.show(leftFragment);
            transaction.hide(rightFragment);
        }
        else {
            // Adds the right fragment the first time it is needed. Later calls only toggle
            // visibility.
            if (!rightFragment.isAdded()) {
                transaction.add(R.id.fragment_fl, rightFragment);
            }
            transaction.show(rightFragment);
            transaction.hide(leftFragment);
        }

        transaction.commit();
    }

    private void logInitialTab() {
        // An intent with type 1 and tab 0 logs logCode2110001, and tab index 1 logs
        // logCode2120001. Either way secondHandLogged is set, so logCurrentTab never logs the left
        // tab again.
        if (collectHouseType == 1) {
            if (collectTabIndex == 0) {
                UserUtil.trackPageWithBp(LogAction.logCode2110001, LogUtils.getBpFromIntent(getIntent()));
            }
            else {
                UserUtil.trackPageWithBp(LogAction.logCode2120001, LogUtils.getBpFromIntent(getIntent()));
            }
            secondHandLogged = true;
        }
        else {
            // 租房不记录
            switch (collectTabIndex) {
                case 0:
                    break;
                case 1:
                    break;
            }
            // Other types log nothing here but still set rentLogged, so switching back to the
            // right tab later logs nothing either.
            rentLogged = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A checked id other than the two tabs keeps the current type but still reruns
        // switchFragment and logging.
        if (checkedId == R.id.tabLeft) {
            collectHouseType = 1;
        }
        else if (checkedId == R.id.tabRight) {
            collectHouseType = 2;
        }
        switchFragment(collectHouseType);
        logCurrentTab();
    }

    /**
     * Uses getBp() rather than the intent's value. Example: start on type 1, then choose the right
     * tab; rentLogged is false, so logCode2120001 is logged once, and choosing that tab again logs
     * nothing.
     */
    private void logCurrentTab() {
        // 二手房
        if (collectHouseType == 1) {
            if (!secondHandLogged) {
                UserUtil.trackPageWithBp(LogAction.logCode2110001, getBp());
                secondHandLogged = true;
            }
        }
        else if (collectHouseType == 2) {
            if (!rentLogged) {
                UserUtil.trackPageWithBp(LogAction.logCode2120001, getBp());
                rentLogged = true;
            }
        }
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        if (id == R.id.xq_search_ibtn) {
            // Both branches set TheTypeOfHouseSearched to 1 or 2 from the left fragment's inner
            // tab and differ only in the houseType extra.
            if (collectHouseType == 1) {
                try {
                    Intent intent;
                    if (leftFragment.getCurrentTab() == 0) {
                        intent = LogUtils.createPageIdIntent(LogAction.logCode2110000);
                        UserUtil.trackPageView(LogAction.logCode2110009);
                        intent.putExtra("TheTypeOfHouseSearched", 1);
                    }
                    else {
                        intent = LogUtils.createPageIdIntent(LogAction.logCode2120000);
                        UserUtil.trackPageView(LogAction.logCode2120008);
                        intent.putExtra("TheTypeOfHouseSearched", 2);
                    }
                    intent.putExtra("houseType", 1);
                    intent.setClass(this, GatherHouseCommunitySearchActivity.class);
                    startActivity(intent);
                }
                catch (Exception e) {
                    LogTool.d("error", e.getMessage());
                }
            }
            else if (collectHouseType == 2) {
                try {
                    Intent intent;
                    if (leftFragment.getCurrentTab() == 0) {
                        intent = LogUtils.createPageIdIntent(LogAction.logCode2110000);
                        UserUtil.trackPageView(LogAction.logCode2110009);
                        intent.putExtra("TheTypeOfHouseSearched", 1);
                    }
                    else {
                        intent = LogUtils.createPageIdIntent(LogAction.logCode2120000);
                        UserUtil.trackPageView(LogAction.logCode2120008);
                        intent.putExtra("TheTypeOfHouseSearched", 2);
                    }
                    intent.putExtra("houseType", 2);
                    intent.setClass(this, GatherHouseCommunitySearchActivity.class);
                    startActivity(intent);
                }
                catch (Exception e) {
                    LogTool.d("error", e.getMessage());
                }
            }
        }
        else if (id == R.id.back_iv) {
            finish();
        }
    }
}
