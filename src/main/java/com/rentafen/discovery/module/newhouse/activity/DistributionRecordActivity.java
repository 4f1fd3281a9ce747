/*
 * Hosts the distribution record list with a row of status labels that filter it. Tapping a label
 * turns its index into a status filter (index 0, all, sends null), resets the list fragment's
 * pager to page 1 and reloads. A gesture view around the labels turns the fragment's item clicks
 * off while a gesture moves and back on at the next touch down, so a swipe is not taken for a tap.
 * The fragment is added once into R.id.distribution_fl; when the FragmentManager already holds one
 * there, that instance is reused.
 */
package com.rentafen.discovery.module.newhouse.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.utils.LogTool;
import com.rentafen.android.framework.view.MyGestureInterceptView;
import com.rentafen.android.framework.view.tab.LabelSelectView;
import com.rentafen.discovery.R;
import com.rentafen.discovery.module.newhouse.fragment.DistributionRecordFragment;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

public class DistributionRecordActivity extends AppBarActivity implements View.OnClickListener, LabelSelectView.LabelClickListener{
    private DistributionRecordFragment distributionFragment;
    private MyGestureInterceptView gestureInterceptView;
    private Integer selectedLabelId;
    private LabelSelectView labelView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLogParams(LogAction.logCode6140000, LogAction.logCode6140001);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution_record);
        initView();
    }

    /**
     * The label index doubles as the status id sent to the fragment: tapping "已带看" at index 2
     * filters by status 2, while index 0 "全部" means no filter.
     */
    private List<String> getStatusLabels() {
        List<String> statusLabels = new ArrayList<>();
        statusLabels.add("全部");
        statusLabels.add("已报备");
        statusLabels.add("已带看");
        statusLabels.add("已刷卡");
        statusLabels.add("已成交");
        statusLabels.add("已结佣");
        return statusLabels;
    }

    private void initView() {
        setUpTitleView();
        gestureInterceptView = (MyGestureInterceptView) findViewById(R.id.mygesture_view);
        labelView = (LabelSelectView) findViewById(R.id.label);
        labelView.setLabels(getStatusLabels());
        labelView.setOnClickListener(this);
        // The label view gets the intercepted gestures, and scrolling is left switched on.
        gestureInterceptView.setListener(labelView);
        gestureInterceptView.setScrollOff(false);
        gestureInterceptView.setGestureActionListener(new MyGestureInterceptView.OnGestureAction() {
            @Override
            public void onGestureMove() {
                // distributionFragment is set by addDistributionFragment at the end of initView,
                // before any gesture can arrive.
                distributionFragment.setItemClickEnabled(false);
            }

            @Override
            public void onGestureDown() {
                distributionFragment.setItemClickEnabled(true);
            }
        });
        addDistributionFragment();
    }

    private void addDistributionFragment() {
        // After recreation the FragmentManager already holds the fragment, so it is reused instead
        // of adding a second one.
        distributionFragment = (DistributionRecordFragment) getSupportFragmentManager().findFragmentById(R.id.distribution_fl);
        if (distributionFragment != null) {
            return;
        }
        distributionFragment = new DistributionRecordFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.distribution_fl, distributionFragment);
        ft.commit();
    }

    private void setUpTitleView() {
        // Custom title view, full width and as tall as the radio_group_double_house_type_height
        // dimension.
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.radio_group_double_house_type_height));
        View titleView = LayoutInflater.from(this).inflate(R.layout.distribution_title_view, null);
        setCustomTitleView(titleView, layoutParams);
    }

    @Override
    public void onLabelClick(int position) {
        LogTool.d("id", "" + position);
        labelView.setSelectedLabel(position);
        // Index 0 clears the filter with null and is not tracked; other indices are tracked with
        // the index as text.
        if (position == 0) {
            selectedLabelId = null;
        } else {
            selectedLabelId = position;
            UserUtil.trackPageWithVpid(LogAction.logCode6140005, selectedLabelId + "");
        }
        // The status and page 1 are set before the refresh, so it loads the first page of the new
        // filter rather than the page reached under the old one.
        distributionFragment.setStatus(selectedLabelId);
        // 切换状态后从第一页开始加载
        distributionFragment.getPager().setCurrentPage(1);
        distributionFragment.refreshWithStatus(selectedLabelId);
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
    }
}
