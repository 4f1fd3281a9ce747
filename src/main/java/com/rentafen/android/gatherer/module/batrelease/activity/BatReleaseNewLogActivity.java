/*
 * Hosts a two-tab log screen in which a radio group in the custom action-bar title switches
 * between two BaseLogFragment instances. The house-type value 1 or 2 selects the fragment, and the
 * fragments sit in one frame under the tags "1" and "2". The house type comes from the launching
 * intent and survives recreation through the saved-instance bundle. It decides which tab is
 * checked, which fragment is created first, which tracking events fire and whose query conditions
 * the search button passes to ReleaseLogSearchActivity. Each creation also requests filter-bar
 * data for the city and stores a successful result through HouseConstantUtil.
 */
package com.rentafen.android.gatherer.module.batrelease.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.FilterBarData;
import com.rentafen.android.gatherer.http.data.WrappedMap;
import com.rentafen.android.gatherer.http.result.FilterBarResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.base.search.activity.AbsSearchActivity;
import com.rentafen.android.gatherer.module.batrelease.fragment.releaselog.fragment.BaseLogFragment;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

import java.util.HashMap;
import java.util.Map;

public class BatReleaseNewLogActivity extends AppBarActivity implements View.OnClickListener , RadioGroup.OnCheckedChangeListener {

    public static final String FROM_RECOMMEND_KEY = "THIS_IS_FROM_RECOMMEND";
    /**
     * Current house type: 1 means the left tab and first fragment, and any other value is treated
     * as the second tab; it stays 0 when neither the intent nor saved state supplies it, in which
     * case no fragment is added at creation and the right tab is checked.
     */
    private int tag ;
    private BaseLogFragment secondHouseLogFragment;
    private BaseLogFragment rentHouseLogFragment;
    private ImageView searchIv;
    private FilterBarData filterBarData;
    //just for recording which fragment is from.当前fragment从哪里过来。
    private int fromRecommend = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bat_release_log);

        // The intent is read before the saved state so a restored value overrides it, and both
        // must run before setDefaultCustomTitle, which checks a tab from tag.
        getPreviousTag();
        if (savedInstanceState != null) {
            tag = savedInstanceState.getInt("batReleaseHouseType", tag);
        }
        setDefaultCustomTitle();
        if (savedInstanceState == null) {
            addDefaultFragment();
        } else {
            // On recreation the fragment manager has already restored the added fragments, so they
            // are looked up by the same tags used when adding them instead of being added again;
            // one that was never created comes back null.
            secondHouseLogFragment = (BaseLogFragment) getSupportFragmentManager().findFragmentByTag("1");
            rentHouseLogFragment = (BaseLogFragment) getSupportFragmentManager().findFragmentByTag("2");
        }
        getFilterBarForBatReleaseHouseLog();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("batReleaseHouseType", tag);
    }

    /**
     * Creates and adds only the fragment matching tag, passing tag in its arguments under the same
     * key the activity uses; a tag other than 1 or 2 commits an empty transaction.
     */
    private void addDefaultFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt("batReleaseHouseType",tag);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (tag){
            case 1:
                secondHouseLogFragment = new BaseLogFragment();
                secondHouseLogFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.frame,secondHouseLogFragment, "1");
                break;
            case 2:
                rentHouseLogFragment = new BaseLogFragment();
                rentHouseLogFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.frame,rentHouseLogFragment, "2");
                break;
        }

        fragmentTransaction.commit();
    }

    /**
     * Each field changes only when its extra is present, so a missing house type leaves tag at 0
     * and a missing origin leaves fromRecommend at 2.
     */
    private void getPreviousTag() {
        if (getIntent().hasExtra("batReleaseHouseType")) {
            tag = getIntent().getIntExtra("batReleaseHouseType", 1);
        }
        if (getIntent().hasExtra(FROM_RECOMMEND_KEY)) {
            fromRecommend = getIntent().getIntExtra(FROM_RECOMMEND_KEY,2);
        }
    }

    private void setDefaultCustomTitle() {
        int height = getResources().getDimensionPixelSize(R.dimen.radio_group_double_house_type_height);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, height);
        lp.gravity = Gravity.CENTER;
        View customTitle = LayoutInflater.from(this).inflate(R.layout.radio_group_double_house_type_log, null);
        RadioGroup tabsGroup = (RadioGroup) customTitle.findViewById(R.id.tabsGroup);
        // The tab is checked before the listener is attached below, so this initial selection does
        // not run onCheckedChanged and sends no switch or view events.
        if (tag == 1) {
            tabsGroup.check(R.id.tabLeft);
        } else {
            tabsGroup.check(R.id.tabRight);
        }
        tabsGroup.setOnCheckedChangeListener(this);
        showTitleHome(false);
        setCustomTitleView(customTitle, lp);
        searchIv = (ImageView) customTitle.findViewById(R.id.xq_search_ibtn);
        findViewById(R.id.back_iv).setOnClickListener(this);
        searchIv.setOnClickListener(this);
    }

    /**
     * When the target fragment does not exist yet, addDefaultFragment builds it in its own
     * committed transaction using tag, which onCheckedChanged has already updated; this
     * transaction then shows the target and hides the other one.
     */
    private void replaceFragment(int tab) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (tab == 1) {
            if(secondHouseLogFragment == null){
                addDefaultFragment();
            }
            fragmentTransaction.show(secondHouseLogFragment);
            fragmentTransaction.hide(rentHouseLogFragment);

        } else {
            if(rentHouseLogFragment == null){
                addDefaultFragment();
            }
            fragmentTransaction.show(rentHouseLogFragment);
            fragmentTransaction.hide(secondHouseLogFragment);

        }

        fragmentTransaction.commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The left tab maps to house type 1 and the right to 2, and the new tag is stored before
        // replaceFragment and the view event read it.
        switch (checkedId){
            case R.id.tabLeft:
                tag = 1;
                EventTracker.sendEvent(TrackEvents.RENT_RELEASE_LOG_SWITCH_TO_SECOND);
                break;
            case R.id.tabRight:
                tag = 2;
                EventTracker.sendEvent(TrackEvents.SECOND_RELEASE_LOG_SWITCH_TO_RENT);
                break;
        }
        replaceFragment(tag);
        recordOnViewLogBySwitchTab();
    }

    private void recordOnViewLogBySwitchTab() {
        Map<String,Object> params = new HashMap<>();
        // fromRecommend travels with every tab-switch view event; BatReleaseSelectWebActivity
        // launches this screen with 3.
        params.put("fromrecommend",fromRecommend);
        if(tag == 1){
            EventTracker.sendOnViewEventWithParams(TrackEvents.SECOND_RELEASE_LOG_ON_VIEW,TrackEvents.RENT_RELEASE_LOG_PAGE,params);
        }else{
            EventTracker.sendOnViewEventWithParams(TrackEvents.RENT_RELEASE_LOG_ON_VIEW,TrackEvents.SECOND_RELEASE_LOG_PAGE,params);
        }
    }

    public void getFilterBarForBatReleaseHouseLog(){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("city_id", HouseConstantUtil.getCityId());
        // Requests the full set of filter dimensions listed in one comma-separated action value
        // for the current city.
        params.put("action", "district,price,area,layout,site,opState,operation");
        HouseApi.requestFilterBar(params,filterRequestCallback);
    }

    /**
     * Only a successful result is kept and saved; an unsuccessful result or a request error leaves
     * filterBarData unchanged.
     */
    private ResponseCallback<FilterBarResult> filterRequestCallback = new ResponseCallback< FilterBarResult >() {

        @Override
        public void onResponse( FilterBarResult result ) {
            handleFilterBarResult(result);
        }

        public void handleFilterBarResult( FilterBarResult result ) {
            if ( result.isSuccess() ) {
                filterBarData = result.getData();
                HouseConstantUtil.saveFilterBarData(BatReleaseNewLogActivity.this, filterBarData);
            }
        }

        @Override
        public void onErrorResponse() {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
                finish();
                break;
            // Search uses the visible tab: tag 1 sends search type 5 with the first fragment's
            // query conditions, otherwise type 8 with the second's. In both cases house_type is
            // added to the conditions before they are wrapped for ReleaseLogSearchActivity.
            case R.id.xq_search_ibtn:
                Intent intent ;
                Map<String, Object> queryConditionMap;
                WrappedMap wrappedMap = new WrappedMap();
                if(tag == 1){
                    intent = IntentFactory.createIntent(TrackEvents.SECOND_RELEASE_LOG_PAGE);
                    EventTracker.sendEvent(TrackEvents.SECOND_RELEASE_LOG_CLICK_SEARCH);
                    intent.putExtra("TheTypeOfHouseSearched" ,5);
                    queryConditionMap = secondHouseLogFragment.getQueryConditionMap();
                    queryConditionMap.put("house_type",tag);
                    wrappedMap.setMap(queryConditionMap);
                }else{
                    intent = IntentFactory.createIntent(TrackEvents.RENT_RELEASE_LOG_PAGE);
                    EventTracker.sendEvent(TrackEvents.RENT_RELEASE_LOG_CLICK_SEARCH);
                    intent.putExtra("TheTypeOfHouseSearched" ,8);
                    queryConditionMap = rentHouseLogFragment.getQueryConditionMap();
                    queryConditionMap.put("house_type",tag);
                    wrappedMap.setMap(queryConditionMap);
                }
                intent.setClass(this, ReleaseLogSearchActivity.class);
                intent.putExtra(AbsSearchActivity.SEARCH_CONDITION_MAP_KEY, wrappedMap);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
