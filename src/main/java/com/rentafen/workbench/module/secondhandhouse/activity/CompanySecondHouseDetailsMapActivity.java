/*
 * Hosts the house-details map fragment under an app bar. It passes the launching intent's extras
 * to the fragment unchanged as its arguments.
 */
package com.rentafen.workbench.module.secondhandhouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.base.map.fragment.CompanyHouseDetailsMapFragment;

/**
 *
 * 二手房详情内容页 - 地图模式
 *
 */
public class CompanySecondHouseDetailsMapActivity extends AppBarActivity {
    /**
     * Holds the launching intent's extras. It stays null when there is no intent or the intent has
     * no extras, and the fragment then gets null arguments.
     */
    private Bundle bundle;
    private CompanyHouseDetailsMapFragment mapFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_second_house_details_map);
        // Runs before the restore check, so the bundle is read on every creation even when the
        // restored fragment is kept.
        getPreviousData();
        // A fragment restored with the saved state is kept as it is.
        if (getSupportFragmentManager().findFragmentById(R.id.map_fragment) != null) {
            return;
        }

        // Reached only when no fragment was restored. After a recreate, mapFragment stays null
        // because the restored fragment is not assigned to it.
        mapFragment = new CompanyHouseDetailsMapFragment();
        mapFragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.map_fragment, mapFragment);
        fragmentTransaction.commit();

    }

    private void getPreviousData() {
        Intent intent  = getIntent();
        if (intent != null){
            bundle = intent.getExtras() ;
        }
    }
}
