/*
 * Screen that shows the list of grabbed houses. onCreate sets the tracking events, inflates the
 * layout and sets a plain title. It then places a GatherHouseGotListFragment into the
 * house_list_fl container, which does the list work.
 */
package com.rentafen.android.gatherer.module.collecthouse.activity;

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
import com.rentafen.android.gatherer.module.collecthouse.fragment.GatherHouseGotListFragment;

public class ShowGotHouseListActivity extends AppBarActivity implements View.OnClickListener {
    private TextView titleView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLogParams(TrackEvents.SHOW_GOT_HOUSE_LIST_PAGE_ONVIEW,TrackEvents.SHOW_GOT_HOUSE_LIST_PAGE_ONBACK);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_got_house_list);
        initView();
        // Must follow setContentView, since the fragment is added to house_list_fl, which exists
        // only once the layout is inflated.
        addFragment();
    }

    private void initView(){
        setTitle("查看已抢房源");

    }

    /**
     * Inflates a custom title layout, keeps its title TextView in titleView, and installs it at
     * full width with the resource height, centred, before also setting the plain title text.
     */
    private void initCustomTitle() {
        int width = getResources().getDimensionPixelSize(R.dimen.radio_group_double_house_type_width);
        int height = getResources().getDimensionPixelSize(R.dimen.radio_group_double_house_type_height);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                height);
        lp.gravity = Gravity.CENTER;

        View vi = LayoutInflater.from(this).inflate(R.layout.gather_house_show_got_houses_title, null);
        titleView = (TextView) vi.findViewById(R.id.gather_houses_title);
        setCustomTitleView(vi, lp);
        setTitle("查看已抢房源");
    }

    /**
     * Adds a list fragment to house_list_fl through a single committed transaction, unless one
     * is already there after recreation.
     */
    private void addFragment(){
        if (getSupportFragmentManager().findFragmentById(R.id.house_list_fl) != null) {
            return;
        }
        GatherHouseGotListFragment fragment = new GatherHouseGotListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.house_list_fl,fragment);
        transaction.commit();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }
}
