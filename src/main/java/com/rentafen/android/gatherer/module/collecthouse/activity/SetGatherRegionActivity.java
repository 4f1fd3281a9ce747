/*
 * Screen where the user picks blocks for collecting or matching and uploads the choice. onCreate
 * reads massType, builds the title and a BlockSelectFragment that receives the same type, and then
 * creates the HTTP callback. Submit asks the fragment to apply its changes, sends its blocks
 * through HouseApi, and on success returns the fragment's result intent with code 2 before
 * finishing. A type of 1 means the collect range; any other value, including the 0 left when the
 * extra is missing, uses the match range.
 */
package com.rentafen.android.gatherer.module.collecthouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.collecthouse.fragment.BlockSelectFragment;

public class SetGatherRegionActivity  extends AppBarActivity implements View.OnClickListener{
    private TextView allTv;
    private TextView clearTv;
    private BlockSelectFragment unRefreshableListViewFragment;
    private HttpCallback<BaseResult> callback;
    private int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLogParams(TrackEvents.SET_GATHER_REGION_PAGE_ONVIEW, TrackEvents.SET_GATHER_REGION_PAGE_ONBACK);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_gather_content);
        // Must run before initView, because both the title text and the fragment arguments read
        // type.
        getPreviousData();
        initView();
        // Created last; handinBlockConfiguration sends nothing while callback is null.
        createHandinBlockConfigurationListener();

    }

    private void getPreviousData() {
        Intent data = getIntent();
        // The default of 1 passed to getIntExtra never applies because hasExtra guards the call;
        // with no extra, type keeps its field default of 0.
        if(data.hasExtra("massType")){
            type = data.getIntExtra("massType",1);
        }
    }

    private void initView(){
        initCustomTitle();
        allTv = (TextView)findViewById(R.id.region_name_tv);
        clearTv = (TextView)findViewById(R.id.clear_tv);
        allTv.setOnClickListener(this);
        clearTv.setOnClickListener(this);
        findViewById(R.id.submit_btn).setOnClickListener(this);
        // Reuses a fragment the fragment manager already holds, for example after recreation, and
        // only builds one and passes it massType when none is found, so no second copy is added.
        unRefreshableListViewFragment = (BlockSelectFragment) getSupportFragmentManager().findFragmentById(R.id.region_list_fragment);
        if (unRefreshableListViewFragment == null) {
            unRefreshableListViewFragment = new BlockSelectFragment(); //设置区域
            Bundle bundle = new Bundle();
            bundle.putInt("massType",type);
            unRefreshableListViewFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.region_list_fragment,unRefreshableListViewFragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes any loading indicator the callback is showing before the activity is torn down.
        if (callback != null) {
            callback.dismissLoading();
        }
        super.onDestroy();
    }

    private void initCustomTitle() {
        int width = getResources().getDimensionPixelSize(R.dimen.radio_group_double_house_type_width);
        int height = getResources().getDimensionPixelSize(R.dimen.radio_group_double_house_type_height);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                height);
        lp.gravity = Gravity.CENTER;
        View vi = LayoutInflater.from(this).inflate(R.layout.set_region_title, null);
        TextView textView = (TextView)vi.findViewById(R.id.title_tv);
        if(type == 1){
            textView.setText("采集范围");
        }else{
            textView.setText("范围设置");
        }
        // The title's clear_tv shares its id with the layout's clear_tv, so both go to the same
        // onClick case.
        vi.findViewById(R.id.clear_tv).setOnClickListener(this);
        setCustomTitleView(vi, lp);

    }



    /**
     * Type 1 saves collect blocks; any other type saves match blocks with an extra argument of 2.
     * Both read the blocks from the fragment at call time.
     */
    private void handinBlockConfiguration(){
        if(callback != null){
            if(type == 1){
                HouseApi.saveCollectBlocks(UserSession.getCityId(),unRefreshableListViewFragment.getBlicks(),callback);
            }else{
                HouseApi.saveMatchBlocks(UserSession.getCityId(),unRefreshableListViewFragment.getBlicks(),2,callback);
            }
        }
    }


    private void createHandinBlockConfigurationListener(){
        callback = new HttpCallback<BaseResult>(this, true) {
            @Override
            public void onResponse(BaseResult result) {
                super.onResponse(result);
                // A successful result returns the fragment's intent with result code 2 and closes
                // the screen, tracking the blocks only for the collect type. An unsuccessful
                // result leaves the screen open.
                if (result.isSuccess()) {
                        Intent data = unRefreshableListViewFragment.submit(type);
                        if(type == 1){
                            EventTracker.track(TrackEvents.SET_GATHER_REGION_SUBMIT,unRefreshableListViewFragment.getBlicks());
                        }
                        setResult(2,data);
                        finish();
                }
            }

            @Override
            public void onErrorResponse() {
                // A network error closes the screen without setting a result.
                super.onErrorResponse();
                finish();
            }
        };
    }

    @Override
    public void onClick(View v) {
        // region_name_tv and clear_tv both clear the selection, but only clear_tv is tracked.
        // Submit runs changeBlock before the upload, so getBlicks is read after the fragment has
        // applied its changes.
        switch (v.getId()){
            case R.id.region_name_tv:
                unRefreshableListViewFragment.clear();break;
            case R.id.submit_btn:
                unRefreshableListViewFragment.changeBlock();
                handinBlockConfiguration();break;
            case R.id.clear_tv:
                EventTracker.track(TrackEvents.SET_GATHER_REGION_CLEAR_CLICK);
                unRefreshableListViewFragment.clear();break;
            default:break;
        }

    }
}
