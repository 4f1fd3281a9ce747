/*
 * Hosts a MatchSecondHouseFragment under a custom title bar whose search button opens
 * MatchHouseSearchActivity. onCreate reads "matchHouseType" and "matchTabIndex" from the launching
 * intent before it builds the title and the fragment. The tab index reaches the fragment only when
 * a new fragment is created. A search tap asks the fragment for its current tab, which decides the
 * page-log codes and the "TheTypeOfHouseSearched" value (9 or 10) sent to the search screen.
 */
package com.rentafen.discovery.module.ping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.utils.LogTool;
import com.rentafen.discovery.R;
import com.rentafen.discovery.module.ping.fragment.MatchSecondHouseFragment;
import com.dortefen.wmda.autobury.WmdaAgent;

public class MassHouseMatchActivity extends AppBarActivity implements View.OnClickListener {

    /**
     * Defaults to 1. Only when it is 1 does the search button open anything.
     */
    private int matchHouseType = 1;// 资源匹配类型
    /**
     * Stays 0 when the intent has no "matchTabIndex" extra.
     */
    private int resourceType; // 匹配页面的标签索引
    private MatchSecondHouseFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_match_house_and_customer);
        // This must run before initView, because initFragment passes resourceType to a new
        // fragment.
        getPreviousData();
        initView();

    }

    private void initView() {
        initCustomTitle();
        initFragment();
    }

    private void initFragment() {
        // When the activity is recreated, the fragment manager restores the fragment already in
        // fragment_fl. Reusing it avoids adding a second copy; the restored fragment does not get
        // setResourceType called again.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_fl) instanceof MatchSecondHouseFragment) {
            fragment = (MatchSecondHouseFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_fl);
            return;
        }
        fragment = new MatchSecondHouseFragment();
        // The tab index is set before the transaction, so the fragment has it by the time it is
        // attached.
        fragment.setResourceType(resourceType);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_fl, fragment);
        transaction.commit();
    }

    private void initCustomTitle() {
        // 标题栏
        int barHeight = getResources().getDimensionPixelSize(R.dimen.radio_group_double_house_type_height);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
        lp.gravity = Gravity.CENTER;

        // Inflating with a null parent means the bar's layout comes from lp, which is passed to
        // setCustomTitleView.
        View barContent = LayoutInflater.from(this).inflate(R.layout.match_house_and_customer_title, null);
        barContent.findViewById(R.id.xq_search_ibtn).setOnClickListener(this);

        setCustomTitleView(barContent, lp);
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        // With any other matchHouseType, a tap is logged by WmdaAgent and nothing else happens.
        if (v.getId() == R.id.xq_search_ibtn && matchHouseType == 1) {
            try {
                Intent intent;
                // Tab 0 sends 9 with the 7110000/7110011 log codes. Any other tab sends 10 with
                // the 7120000/7120011 codes.
                if (fragment.getCurrentTab() == 0) {
                    intent = LogUtils.createPageIdIntent(LogAction.logCode7110000);
                    UserUtil.trackPageView(LogAction.logCode7110011);
                    intent.putExtra("TheTypeOfHouseSearched", 9);
                } else {
                    intent = LogUtils.createPageIdIntent(LogAction.logCode7120000);
                    UserUtil.trackPageView(LogAction.logCode7120011);
                    intent.putExtra("TheTypeOfHouseSearched", 10);
                }
                intent.setClass(this, MatchHouseSearchActivity.class);
                startActivity(intent);
            } catch (Exception ex) {
                // Any exception while building or starting the intent is logged at debug level,
                // and the tap has no further effect.
                LogTool.d("error", ex.getMessage());
            }
        }

    }

    public void getPreviousData() {
        Intent intent = getIntent();

        // The hasExtra checks keep the field defaults when the caller omits a key.
        if (intent.hasExtra("matchHouseType")) {
            matchHouseType = intent.getIntExtra("matchHouseType", 1);
        }

        if (intent.hasExtra("matchTabIndex")) {
            resourceType = intent.getIntExtra("matchTabIndex", 1);
        }

    }
}
