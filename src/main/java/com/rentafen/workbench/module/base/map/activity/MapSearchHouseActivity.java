/*
 * Hosts the house-search map fragment in R.id.fragment_fl and passes the community house list's
 * first-load signal on to it. On a fresh start it adds the fragment and, when the launching intent
 * carries "mapHouseType", gives the fragment all intent extras as its arguments. On re-creation it
 * finds the restored fragment by id and reuses it, so neither step repeats.
 */
package com.rentafen.workbench.module.base.map.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.base.map.fragment.MapSearchHouseFragment;
import com.rentafen.workbench.module.secondhandhouse.fragment.MapSearchCommunityHouseListFragment;

public class MapSearchHouseActivity extends AppBarActivity implements MapSearchCommunityHouseListFragment.OnFirstLoadListener {

    private MapSearchHouseFragment mapFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search_house);
        // After re-creation the fragment manager has already restored the fragment into this
        // container, so the lookup finds it and no duplicate is added.
        mapFragment = (MapSearchHouseFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_fl);
        if (mapFragment == null) {
            addMapFragment();
            // commit only schedules the add, so arguments set right after it still reach the
            // fragment before it is attached.
            getPreviousData();
        }
    }

    private void getPreviousData() {
        Intent intent = getIntent();
        if (intent.hasExtra("mapHouseType")){
            mapFragment.setArguments(intent.getExtras());
        }
    }

    private void addMapFragment() {
        mapFragment = new MapSearchHouseFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragment_fl, mapFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onFirstLoad(boolean result) {
        // The list is refreshed only after a successful first load, and only once the map fragment
        // exists.
        if (result && mapFragment != null) {
            mapFragment.refreshCommunityList();
        }
    }
}
