/*
 * Shows the follow-up records of one customer or house. The static starter packs a record type and
 * an id into the launch extras. onCreate inflates the layout and then runs init, which reads those
 * extras back and logs a page view whose event code and parameter key depend on the type. It then
 * attaches a list fragment that receives the same extras as its arguments. The list reports back
 * through showTip or updateCounts, which fill the tip text above the list.
 */
package com.rentafen.workbench.module.secondhandhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.ActivityFollowUpRecordsBinding;
import com.rentafen.workbench.module.secondhandhouse.FollowUpRecordsListFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 跟进记录列表
 */
public class FollowUpRecordsActivity extends AppBarActivity {

    /**
     * Holds the inflated layout; showTip writes into it, so it must be set in onCreate before the
     * fragment can report anything.
     */
    private ActivityFollowUpRecordsBinding binding;
    private FollowUpRecordsListFragment listFragment;
    private boolean initialized = false;

    /**
     * Extra key for the numeric record type; init reads the type back from this same key to choose
     * its tracking branch.
     */
    public static String TYPE_KEY = "follow_up_records_type";
    public static String TYPE_ID_KEY = "follow_up_records_type_id";
    private int type = 0;
    private String typeId;

    /**
     * The intent is built from the page id, which init later reads with LogUtils.getPageId. A
     * caller's own bundle receives the type and id in place; a null bundle is replaced by a fresh
     * one. Either way both values end up in the intent's extras.
     */
    public static void startFollowUpRecords(Context cxt, Bundle data, String pageId,int type,String houseId) {
        Intent intent = LogUtils.createPageIdIntent(pageId);
        if (data != null) {
            data.putInt(TYPE_KEY, type);
            data.putString(TYPE_ID_KEY,houseId);
            intent.putExtras(data);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt(TYPE_KEY, type);
            bundle.putString(TYPE_ID_KEY,houseId);
            intent.putExtras(bundle);
        }
        intent.setClass(cxt, FollowUpRecordsActivity.class);
        cxt.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init root view
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_follow_up_records, getFrameContent(), false);
        setContentView(binding.getRoot());

        // init data
        init();
    }

    private void init() {
        // title
        setTitle(getString(R.string.follow_up_title));
        // The extras are read without a null check, so the page must be opened with extras, as the
        // starter always does. A missing type reads as 0 and takes the first branch.
        type = getIntent().getExtras().getInt(TYPE_KEY);
        typeId = getIntent().getExtras().getString(TYPE_ID_KEY);
        Map<String,Object> params = new HashMap<>();
        // Types 0 and 2 send the id as "khid", types 1 and 3 as "vpid", each with its own event
        // code. Any other type logs nothing but still shows the list.
        if (type == 0){
            params.put("khid",typeId);
            UserUtil.trackPageWithParams(LogAction.logCode9130001,LogUtils.getPageId(getIntent()),params);
        }else if(type == 1){
            params.put("vpid",typeId);
            UserUtil.trackPageWithParams(LogAction.logCode8130001,LogUtils.getPageId(getIntent()),params);
        }else if(type == 3){
            params.put("vpid",typeId);
            UserUtil.trackPageWithParams(LogAction.logCode10130001,LogUtils.getPageId(getIntent()),params);
        }else if (type == 2){
            params.put("khid",typeId);
            UserUtil.trackPageWithParams(LogAction.logCode11130001,LogUtils.getPageId(getIntent()),params);
        }
        // add list fragment
        addListFragment();
        afterInit();
    }

    private void addListFragment() {
        FragmentManager manager = getSupportFragmentManager();
        // After a configuration change the manager restores the fragment already in the container.
        // The field then points at that restored instance and no second fragment is added.
        listFragment = (FollowUpRecordsListFragment) manager.findFragmentById(R.id.follow_up_records_list_fl);
        if (listFragment != null) {
            return;
        }
        FragmentTransaction ft = manager.beginTransaction();
        listFragment = new FollowUpRecordsListFragment();
        // The fragment gets the whole launch extras as its arguments, including the type and the
        // type id.
        listFragment.setArguments(getIntent().getExtras());
        ft.add(R.id.follow_up_records_list_fl, listFragment);
        ft.commit();
    }

    public void showTip(String nextTime, String markTime) {
        // Fills the tip resource's two placeholders in order; for example, arguments "3" and "5"
        // go into the first and second slot.
        String tip = String.format(getResources().getString(R.string.follow_up_records_tip), nextTime, markTime);
        binding.followUpRecordsTip.setText(tip);
    }

    /**
     * Shows the totals the list reports: all records so far and the follow-ups of the last
     * thirty days.
     */
    public void updateCounts(String count, String thirtyDaysCount) {
        // count fills the first placeholder of the tip and thirtyDaysCount the second.
        showTip(count, thirtyDaysCount);
    }

    private void afterInit() {

    }

}
