/*
 * Lists the follow-up records of one customer or house. The static start method packs a record
 * type and an id into the intent extras. On create the screen logs a page view chosen by that
 * type, then adds a list fragment that gets the same extras as its arguments. setTip fills the
 * summary tip line on its first call and ignores later calls.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.binding.ActivityFollowUpRecordsBinding;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.FollowUpRecordsListFragment;

import java.util.HashMap;
import java.util.Map;

public class FollowUpRecordsActivity extends AppBarActivity {

    /**
     * Set by the first setTip call, so the tip text is written only once per activity instance.
     */
    private boolean isTipSetted =false;

    private ActivityFollowUpRecordsBinding activityFollowUpRecordsBinding;

    private FollowUpRecordsListFragment followUpRecordsListFragment;

    /**
     * Extra key for the record type. As the tracking branches in init read it, types 0 and 2 carry
     * a customer id and types 1 and 3 carry a house id.
     */
    public static String FOLLOW_UP_RECORDS_TYPE = "follow_up_records_type";
    public static String FOLLOW_UP_RECORDS_TYPE_ID = "follow_up_records_type_id";

    private int type =0;
    private String typeId;

    /**
     * When extras are given, the type and id are written into that same bundle before it is copied
     * into the intent, so the caller's bundle is changed. Otherwise a fresh bundle holds only
     * these two values. The uuid goes to IntentFactory.createIntent.
     */
    public static void start(Context context, Bundle extras, String uuid, int houseRecordsType, String houseId) {

        Intent intent = IntentFactory.createIntent(uuid);
        if(extras != null){
            extras.putInt(FOLLOW_UP_RECORDS_TYPE, houseRecordsType);
            extras.putString(FOLLOW_UP_RECORDS_TYPE_ID,houseId);
            intent.putExtras(extras);
        }else{
            Bundle bundle = new Bundle();
            bundle.putInt(FOLLOW_UP_RECORDS_TYPE, houseRecordsType);
            bundle.putString(FOLLOW_UP_RECORDS_TYPE_ID, houseId);
            intent.putExtras(bundle);
        }
        intent.setClass(context, FollowUpRecordsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated against the frame content for its layout parameters but not
        // attached, then set as the content view.
        activityFollowUpRecordsBinding = DataBindingUtil.inflate( LayoutInflater.from(FollowUpRecordsActivity.this),
                R.layout.activity_follow_up_records, getFrameContent(), false);
        setContentView(activityFollowUpRecordsBinding.getRoot());
        init();
    }

    private void init() {
        setTitle(getString(R.string.follow_up_title));
        // A missing key gives type 0 and a null id.
        type = getIntent().getExtras().getInt(FOLLOW_UP_RECORDS_TYPE);
        typeId = getIntent().getExtras().getString(FOLLOW_UP_RECORDS_TYPE_ID);
        Map<String,Object> map = new HashMap<String,Object>();
        // The type chooses the page-view event and the id key: 0 is customer (khid), 1 is
        // second-hand house (vpid), 2 is rent customer (khid) and 3 is rent house (vpid). Any
        // other type logs nothing but still shows the list.
        if(type==0){
            map.put("khid",typeId);
            EventTracker.logPageViewWithParams(TrackEvents.CUSTOMER_FOLLOW_UP_RECORDS_ONVIEW, IntentFactory.getSource(this.getIntent()), map);

        }else if(type == 1){
            map.put("vpid",typeId);
            EventTracker.logPageViewWithParams(TrackEvents.SECOND_HOUSE_FOLLOW_UP_RECORDS_ONVIEW, IntentFactory.getSource(this.getIntent()), map);
        }else if(type == 3){
            map.put("vpid",typeId);
            EventTracker.logPageViewWithParams(TrackEvents.RENT_HOUSE_FOLLOW_UP_RECORDS_ONVIEW, IntentFactory.getSource(this.getIntent()),map);
        }else if(type == 2){
            map.put("khid",typeId);
            EventTracker.logPageViewWithParams(TrackEvents.RENT_CUSTOMER_FOLLOW_UP_RECORDS_ONVIEW, IntentFactory.getSource(this.getIntent()), map);
        }
        addFragment();

        addListener();
    }

    private void addListener() {

    }

    private void addFragment() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        // A fragment restored into the container is reused and nothing is added, so recreation
        // never stacks a second list.
        followUpRecordsListFragment = (FollowUpRecordsListFragment) fragmentManager.findFragmentById(R.id.follow_up_records_list_fl);
        if (followUpRecordsListFragment != null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        followUpRecordsListFragment = new FollowUpRecordsListFragment();
        followUpRecordsListFragment.setArguments(getIntent().getExtras());
        transaction.add(R.id.follow_up_records_list_fl, followUpRecordsListFragment);

        transaction.commit();
    }

    public void setTip(String times, String duration){
        if(!isTipSetted) {
            // The tip resource is a format string, filled with the times and then the duration.
            String text = String.format(getResources().getString(R.string.follow_up_records_tip), times, duration);
            activityFollowUpRecordsBinding.followUpRecordsTipTv.setText(text);
            isTipSetted = true;
        }
    }
}
