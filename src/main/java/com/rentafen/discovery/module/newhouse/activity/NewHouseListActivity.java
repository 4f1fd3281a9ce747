/*
 * Hosts a NewHouseListFragment under a custom title bar and records a page view. onCreate builds
 * the title bar first, then adds the fragment with the intent's extras as its arguments, then
 * tracks the view with logCode6170001 and the page id taken from the intent. The title is blank
 * until setTitleText supplies text.
 */
package com.rentafen.discovery.module.newhouse.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.discovery.R;
import com.rentafen.discovery.module.newhouse.fragment.NewHouseListFragment;
import com.dortefen.wmda.autobury.WmdaAgent;

public class NewHouseListActivity extends AppBarActivity implements View.OnClickListener {

    /**
     * Set in initTitleBar; setTitleText depends on it, so initView must run before anything calls
     * that method.
     */
    private TextView titleView;
    private NewHouseListFragment listFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_distribution);
        initView();
        addListFragment();
        UserUtil.getInstance();
        UserUtil.trackPageWithBp(LogAction.logCode6170001, LogUtils.getPageId(getIntent()));
    }

    private void initView(){
        initTitleBar();
    }

    private void initTitleBar(){
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        View view = LayoutInflater.from(this).inflate(R.layout.title_simple1_activity, null);
        titleView = (TextView)view.findViewById(R.id.title_tv);
        titleView.setText("");
        setCustomTitleView(view, layoutParams);
    }

    private void addListFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        listFragment = new NewHouseListFragment();
        // Passes the intent's extras on unchanged, so the fragment reads the same keys this screen
        // was started with.
        listFragment.setArguments(getIntent().getExtras());
        fragmentTransaction.add(R.id.new_house_list_fl,listFragment);
        // commit only schedules the transaction, so the fragment attaches after this returns, by
        // which time titleView already exists.
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        view.getId();
    }

    /**
     * Replaces the title bar text; it works only after onCreate has built the bar.
     */
    public void setTitleText(String title){
       titleView.setText(title);
    }
}
