/*
 * Shows the batch-release log as two tabs, type 1 on the left and type 2 on the right, switched by
 * a radio group in the title bar. Each tab has its own BaseLogFragment, tagged "1" or "2", in the
 * same frame. The field tag holds the current type and drives the fragment to show, the tracking
 * codes and the search intent. It is read from the intent and restored from saved state. Only the
 * starting tab's fragment is built at creation; the other is built on the first switch to it. Each
 * creation also fetches the filter-bar config, and the search button passes the active fragment's
 * query to ReleaseLogSearchActivity.
 */
package com.rentafen.workbench.module.batrelease.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.http.data.FilterBarData;
import com.rentafen.android.framework.http.data.WrappedMap;
import com.rentafen.android.framework.http.result.FilterBarResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.module.search.activity.AbsSearchActivity;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.NetErrorTip;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.batrelease.fragment.releaselog.fragment.BaseLogFragment;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/workbench/bat_release_new_log")
public class BatReleaseNewLogActivity extends AppBarActivity
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Either may be null until its tab is first shown; showFragmentByType builds the missing one
     * on demand.
     */
    private BaseLogFragment leftLogFragment, rightLogFragment;
    private ImageView searchImageView;
    /**
     * 1 means the left tab and 2 the right one. If the intent lacks the extra it stays 0, so
     * addLogFragment adds no fragment and initTitleBar checks the right tab.
     */
    private int tag;
    private FilterBarData filterBarData;

    /**
     * Sent as "fromrecommend" in reportFromRecommend. It keeps 2 unless the intent supplies
     * THIS_IS_FROM_RECOMMEND; BatReleaseSelectWebActivity passes 3.
     */
    private int fromRecommendSource = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bat_release_log);
        // Must run before initTitleBar and addLogFragment, since both branch on tag.
        readIntentExtras();
        // A saved tab wins over the intent value; the intent value is only the fallback.
        if (savedInstanceState != null) {
            tag = savedInstanceState.getInt("batReleaseHouseType", tag);
        }
        initTitleBar();
        // On recreation the FragmentManager restores the fragments itself, so adding them again
        // would stack duplicates in the frame. Instead the fields are re-bound by tag, and a tab
        // never opened stays null.
        if (savedInstanceState == null) {
            addLogFragment();
        } else {
            leftLogFragment = (BaseLogFragment) getSupportFragmentManager().findFragmentByTag("1");
            rightLogFragment = (BaseLogFragment) getSupportFragmentManager().findFragmentByTag("2");
        }
        // Runs on every creation, including after a restore.
        getFilterBarForBatReleaseHouseLog();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored so that a recreated screen reopens on the tab the user last chose.
        outState.putInt("batReleaseHouseType", tag);
    }

    /**
     * Builds only the fragment matching the current tag and passes the type as its argument. It
     * commits its own transaction, separate from any show/hide transaction the caller is building.
     */
    private void addLogFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt("batReleaseHouseType", tag);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (tag){
            case 1:
                leftLogFragment = new BaseLogFragment();
                leftLogFragment.setArguments(bundle);
                transaction.add(R.id.frame, leftLogFragment, "1");
                break;
            case 2:
                rightLogFragment = new BaseLogFragment();
                rightLogFragment.setArguments(bundle);
                transaction.add(R.id.frame, rightLogFragment, "2");
                break;
        }
        transaction.commit();
    }

    private void readIntentExtras() {
        // The hasExtra check keeps an earlier value when the extra is absent, so the default of 1
        // passed to getIntExtra is never used.
        if (getIntent().hasExtra("batReleaseHouseType")) {
            tag = getIntent().getIntExtra("batReleaseHouseType", 1);
        }

        if (getIntent().hasExtra("THIS_IS_FROM_RECOMMEND")) {
            fromRecommendSource = getIntent().getIntExtra("THIS_IS_FROM_RECOMMEND", 2);
        }
    }

    private void initTitleBar() {
        int height = getResources().getDimensionPixelSize(R.dimen.radio_group_double_house_type_height);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, height);
        layoutParams.gravity = Gravity.CENTER;

        View view = LayoutInflater.from(this).inflate(R.layout.radio_group_double_house_type_log, null);
        RadioGroup radioGroup = view.findViewById(R.id.tabsGroup);

        // The tab is checked before the listener is attached, so this first check does not fire
        // onCheckedChanged or log a tab switch.
        if (tag == 1) {
            radioGroup.check(R.id.tabLeft);
        } else {
            radioGroup.check(R.id.tabRight);
        }
        radioGroup.setOnCheckedChangeListener(this);

        // The home affordance is hidden; back_iv in the custom title finishes the activity
        // instead.
        showTitleHome(false);
        setCustomTitleView(view, layoutParams);

        searchImageView = view.findViewById(R.id.xq_search_ibtn);
        findViewById(R.id.back_iv).setOnClickListener(this);
        searchImageView.setOnClickListener(this);
    }

    /**
     * The caller must have set tag to the same type first, because addLogFragment builds its
     * fragment from tag, not from this parameter.
     */
    private void showFragmentByType(int type) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (type == 1) {
            if (leftLogFragment == null) {
                addLogFragment();
            }
            transaction.show(leftLogFragment);
            transaction.hide(rightLogFragment);
        } else {
            if (rightLogFragment == null) {
                addLogFragment();
            }
            transaction.show(rightLogFragment);
            transaction.hide(leftLogFragment);
        }
        transaction.commit();

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // tag is updated before showFragmentByType and reportFromRecommend, since both read it.
        if (checkedId == R.id.tabLeft) {
            tag = 1;
            UserUtil.trackPageView(LogAction.logCode3370008);
        } else if(checkedId == R.id.tabRight) {
            tag = 2;
            UserUtil.trackPageView(LogAction.logCode3190008);
        }
        showFragmentByType(tag);
        reportFromRecommend();
    }

    /**
     * Each tab reports its own pair of page codes, both carrying the same fromrecommend value.
     */
    private void reportFromRecommend() {
        Map<String, Object> params = new HashMap<>();
        params.put("fromrecommend", fromRecommendSource);
        if (tag == 1) {
            UserUtil.trackPageWithParams(LogAction.logCode3190001, LogAction.logCode3370000, params);
        } else {
            UserUtil.trackPageWithParams(LogAction.logCode3370001, LogAction.logCode3190000, params);
        }
    }

    /**
     * On success the filter data is kept in filterBarData and saved through HouseConstantUtil for
     * later screens. On failure only the error message is shown.
     */
    private RequestCallback<FilterBarResult> filterBarCallback = new RequestCallback<FilterBarResult>() {
        @Override
        public void onError(ErrorInfo errorInfo) {
            super.onError(errorInfo);
            NetErrorTip.showError(errorInfo.getErrorMsg());
        }

        @Override
        public void onSuccess(FilterBarResult result) {
            filterBarData = result.getData();
            HouseConstantUtil.saveFilterBarConfig(filterBarData);
        }
    };

    public void getFilterBarForBatReleaseHouseLog() {
        Map<String, Object> params = new HashMap<>();
        params.put("city_id", HouseConstantUtil.getCityId());
        // Requests these filter dimensions for the current city.
        params.put("action", "district,price,area,layout,site,opState,operation");
        CommonApi.loadFilterBar(params, filterBarCallback);
    }

    @Override
    public void onClick(View view) {
        // Every click is reported to the click tracker before it is dispatched.
        WmdaAgent.onViewClick(view);
        int i = view.getId();
        if (i == R.id.xq_search_ibtn) {
            Intent intent;
            WrappedMap wrappedMap = new WrappedMap();
            Map<String, Object> queryParams;
            // The active tab chooses the page id, the tracked code, the searched-house type (5 for
            // tab 1, 8 for tab 2) and the fragment whose current query seeds the search. For tab
            // 2, house_type 2 is then added to that query.
            if (tag == 1) {
                intent = LogUtils.createPageIdIntent(LogAction.logCode3190000);
                UserUtil.trackPageView(LogAction.logCode3190002);
                intent.putExtra("TheTypeOfHouseSearched", 5);
                queryParams = leftLogFragment.getQueryParams();
            } else {
                intent = LogUtils.createPageIdIntent(LogAction.logCode3370000);
                UserUtil.trackPageView(LogAction.logCode3370002);
                intent.putExtra("TheTypeOfHouseSearched", 8);
                queryParams = rightLogFragment.getQueryParams();
            }
            queryParams.put("house_type", tag);
            wrappedMap.setMap(queryParams);
            intent.setClass(this, ReleaseLogSearchActivity.class);
            intent.putExtra(AbsSearchActivity.SEARCH_CONDITION_MAP_KEY, wrappedMap);
            startActivity(intent);
        } else if (i == R.id.back_iv) {
            finish();
        }
    }
}
