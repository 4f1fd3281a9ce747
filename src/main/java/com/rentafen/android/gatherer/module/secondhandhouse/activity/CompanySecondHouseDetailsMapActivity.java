/*
 * Shows a company house's details on a map by hosting one map fragment, which gets the launching
 * intent's extras as its arguments. On recreation the fragment already attached to the map
 * container is reused, so a new one is added only when none is found.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.module.base.map.fragment.CompanyHouseDetailsMapFragment;

public class CompanySecondHouseDetailsMapActivity extends AppBarActivity{
    private CompanyHouseDetailsMapFragment fragment;
    /**
     * Extras of the launching intent, or null when there is no intent; handed unchanged to the
     * fragment as its arguments.
     */
    private Bundle bundle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_second_house_details_map);
        getPreviousData();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A fragment can already sit in the container only after a state restore, so the lookup is
        // skipped on a first launch.
        if (savedInstanceState != null) {
            fragment = (CompanyHouseDetailsMapFragment) fragmentManager.findFragmentById(R.id.map_fragment);
        }
        if (fragment == null) {
            fragment = new CompanyHouseDetailsMapFragment();
            fragment.setArguments(bundle);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.map_fragment,fragment);
            transaction.commit();
        }
    }

    private void getPreviousData() {
        Intent intent = getIntent();
        if(intent != null)
        bundle = intent.getExtras();
    }


}
