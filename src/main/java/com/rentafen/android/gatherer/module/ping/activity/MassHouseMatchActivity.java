/*
 * Hosts MatchSecondHouseFragment under a custom title bar that holds a search button. Intent
 * extras are read first, because the fragment's starting page depends on them. A search tap opens
 * MatchHouseSearchActivity with a search-type extra chosen by the fragment's current tab.
 */
package com.rentafen.android.gatherer.module.ping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.log.LogUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.ping.fragment.MatchSecondHouseFragment;

public class MassHouseMatchActivity  extends AppBarActivity implements View.OnClickListener{

    private MatchSecondHouseFragment fragment;
    /**
     * Search is enabled only while this equals 1, which is also the default.
     */
    private int matchHouseType = 1;
    /**
     * Sets the tab the fragment opens on; it is 0 when no matchTabIndex extra is sent.
     */
    private int resourceType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_house_and_customer);

        // Must precede initView, since addFragment reads resourceType.
        getPreviousData();
        initView();
    }

    private void initView() {
        initCustomTitle();
        addFragment();
    }

    private void addFragment() {
        fragment = new MatchSecondHouseFragment();
        // The starting page is set before the fragment is added and committed.
        fragment.setCurrentPage(resourceType);
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.add(R.id.fragment_fl, fragment);
        tx.commit();
    }

    private void initCustomTitle() {
        // The custom title spans the full width at a fixed height from resources and is centered.
        int height = getResources().getDimensionPixelSize(R.dimen.radio_group_double_house_type_height);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        lp.gravity = Gravity.CENTER;

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.match_house_and_customer_title, null);
        view.findViewById(R.id.xq_search_ibtn).setOnClickListener(this);

        this.setCustomTitleView(view,lp);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.xq_search_ibtn:
                if (matchHouseType == 1) {
                    try{
                        Intent intent;
                        // Tab 0 sends search type 9 with first-tab events; any other tab sends
                        // type 10 with second-tab events.
                        if(fragment.getCurrentTab() == 0)
                        {
                            intent = IntentFactory.createIntent(TrackEvents.MATCH_SEARCH_FROM_FIRST_TAB);
                            EventTracker.trackEvent(TrackEvents.MATCH_FIRST_TAB_SEARCH_CLICK);
                            intent.putExtra("TheTypeOfHouseSearched", 9);
                        }
                        else {
                            intent = IntentFactory.createIntent(TrackEvents.MATCH_SEARCH_FROM_SECOND_TAB);
                            EventTracker.trackEvent(TrackEvents.MATCH_SECOND_TAB_SEARCH_CLICK);
                            intent.putExtra("TheTypeOfHouseSearched", 10);
                        }

                        intent.setClass(this, MatchHouseSearchActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        LogUtil.error("error", e.getMessage());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取上一个Activity传来的数据
     */
    public void getPreviousData() {
        Intent it = this.getIntent();
        // Extras are read only when present, so the field defaults survive when the caller omits
        // them.
        if (it.hasExtra("matchHouseType")) {
            matchHouseType = it.getIntExtra("matchHouseType", 1);
        }

        if (it.hasExtra("matchTabIndex")) {
            resourceType = it.getIntExtra("matchTabIndex", 1);
        }
    }
}
