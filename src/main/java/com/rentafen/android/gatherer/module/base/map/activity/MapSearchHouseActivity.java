/*
 * Hosts one MapSearchHouseFragment in fragment_fl and passes the first-load signal from the
 * community house list on to it. The fragment is created only when none is restored, and in that
 * case it takes the launching intent's extras as arguments if they include mapHouseType.
 */
package com.rentafen.android.gatherer.module.base.map.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.module.base.map.fragment.MapSearchHouseFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.MapSearchCommunityHouseListFragment;

/**
 * 功能描述：搜索房源页
 */

public class MapSearchHouseActivity extends AppBarActivity implements MapSearchCommunityHouseListFragment.OnFirstLoadListener {

    private MapSearchHouseFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search_house);
        fragment = (MapSearchHouseFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_fl);
        // After a restore the fragment manager brings the fragment back, so it is neither added
        // nor given arguments again.
        if (fragment == null) {
            addFragment();
            // The commit is only queued, so the new fragment is not yet attached when
            // getPreviousData sets its arguments.
            getPreviousData();
        }
    }

    private void getPreviousData(){
        Intent intent = getIntent();
        if (intent.hasExtra("mapHouseType")){
            fragment.setArguments(intent.getExtras());
        }
    }

    private void addFragment() {
        fragment = new MapSearchHouseFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_fl, fragment);
        transaction.commit();
    }

    /**
     * Loads the list only when deeplinkResult is true and the fragment exists.
     */
    @Override
    public void onloaded(boolean deeplinkResult) {
        if (deeplinkResult && fragment != null) {
            fragment.firstLoadList();
        }
    }
}
