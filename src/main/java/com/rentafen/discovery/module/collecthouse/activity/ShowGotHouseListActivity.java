/*
 * Shows the collected houses that are already stored, in one list fragment under the title
 * 查看已入库房源. The houseType extra, defaulting to 1, is handed to GatherHouseGotListFragment both when
 * a new fragment is added and when a restored one is found.
 */
package com.rentafen.discovery.module.collecthouse.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.discovery.R;
import com.rentafen.discovery.module.collecthouse.fragment.GatherHouseGotListFragment;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 采集已入库房源 详情
 */
public class ShowGotHouseListActivity extends AppBarActivity implements View.OnClickListener {


    /**
     * Read from the launch extras in onCreate; it is 1 when the extras hold no houseType.
     */
    private int houseType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLogParams(LogAction.logCode2160000, LogAction.logCode2160001);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_got_house_list);

        //获取houseType
        Bundle bundle = getIntent().getExtras();
        houseType = bundle.getInt("houseType", 1);
        // houseType must be read before showGotHouseFragment, which passes it to the fragment.
        initView();
        showGotHouseFragment();
    }

    private void initView() {
        setTitle("查看已入库房源");
    }



    private void showGotHouseFragment() {
        // After recreation the restored list is kept, and only given the type again.
        GatherHouseGotListFragment restoredFragment = (GatherHouseGotListFragment) getSupportFragmentManager().findFragmentById(R.id.house_list_fl);
        if (restoredFragment != null) {
            restoredFragment.setHouseType(houseType);
            return;
        }
        GatherHouseGotListFragment gatherHouseGotListFragment = new GatherHouseGotListFragment();
        gatherHouseGotListFragment.setHouseType(houseType);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.house_list_fl, gatherHouseGotListFragment);
        ft.commit();
    }

    @Override
    public void onClick(View view) {
        // Clicks are only reported to the tracking agent; no view id leads to any action.
        WmdaAgent.onViewClick(view);
        int id = view.getId();
    }

}
