/*
 * Hosts NewHouseListFragment under a custom action-bar title and reports a page-view event.
 * onCreate sets the layout and installs the title view. It then adds the fragment, using the
 * launching intent's extras as its arguments, and sends a tracking event built from the same
 * intent. The fragment can later set the title text through changeTitle.
 */
package com.rentafen.android.gatherer.module.newhouse.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.module.newhouse.fragment.NewHouseListFragment;

public class NewHouseListActivity extends AppBarActivity
        implements View.OnClickListener {
    private NewHouseListFragment newHouseDistributionFragment;
    private TextView mTitleTv;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_distribution);
        initView();
        addFragment();

        EventTracker.initialize();
        EventTracker.trackWithIntent(TrackEvents.NEW_HOUSE_LIST_PAGE,
                IntentFactory.wrap(getIntent()));
    }

    private void initView() {
        initCustomTitle();
    }

    private void initCustomTitle() {
        ActionBar.LayoutParams layout_params =
                new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        layout_params.gravity = Gravity.CENTER;
        View view = LayoutInflater.from(this)
                .inflate(R.layout.title_simple1_activity, null);
        mTitleTv = (TextView) view.findViewById(R.id.title_tv);
        // The title starts blank until changeTitle supplies text.
        mTitleTv.setText("");
        setCustomTitleView(view, layout_params);
    }

    private void addFragment() {
        FragmentTransaction ft =
                getSupportFragmentManager().beginTransaction();
        newHouseDistributionFragment = new NewHouseListFragment();
        // Passing the whole extras bundle lets the fragment read whatever the caller put in the
        // intent; the bundle is null when the intent carries no extras.
        newHouseDistributionFragment.setArguments(getIntent().getExtras());
        ft.add(R.id.new_house_list_fl, newHouseDistributionFragment);
        ft.commit();
    }

    @Override public void onClick(View v) {
        v.getId();
    }

    /**
     * Relies on onCreate having run initCustomTitle, which is where mTitleTv is assigned.
     */
    public void changeTitle(String title){
        mTitleTv.setText(title);
    }
}
