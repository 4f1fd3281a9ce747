/*
 * Hosts a two-tab pager of second-hand batch-publish lists. The left tab shows published listings
 * (status 60909) and the right tab shows pre-publish listings (status 4369), and each tab is an
 * inner fragment created from the InnerTab enum. Calls for the house source, item count and
 * publish count are answered by whichever inner fragment the pager shows. setMassOperate enters
 * batch mode through the shared selectAll flag, which locks paging and tab taps and shows a bottom
 * bar whose buttons forward to that same inner fragment. Counts passed in through onRangeSelected
 * and onRangeDeselected update the tab titles and the select-all label.
 */
package com.rentafen.workbench.module.batrelease.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.view.viewpage.NoScrollViewPager;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.batrelease.activity.SecondHouseSearchActivity;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

public class MassPublishSecondHandOuterFragment extends MassHousePublishOuterFragment{
    private TextView leftTabView;
    private TextView rightTabView;
    private NoScrollViewPager contentPager;
    private LinearLayout bottomBar;
    private FrameLayout bottomBarSubContainer;
    private CheckBox allCheckBox;
    private TextView checkNumView;
    private LinearLayout publishedEditBar;
    private LinearLayout prePublishEditBar;
    private List<View> tabViews;
    private FragmentAdapter fragmentAdapter;
    private MassOperateViewClickListener operateClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order of tabViews must match InnerTab order, because tab taps and page changes map
        // between a tab view and a pager position by list index.
        tabViews = new ArrayList<>();
        // Clearing the cached bars for each new view makes updateBottomBar inflate bars into this
        // view's container instead of reusing bars inflated for an earlier view.
        publishedEditBar = null;
        prePublishEditBar = null;
        TabClickListener clickListener = new TabClickListener();
        View rootView = inflater.inflate(R.layout.fragment_mass_house_publish_outer, container, false);
        leftTabView = (TextView) rootView.findViewById(R.id.leftTabText);
        // The left tab starts selected because position 0 is the pager's first page; after that,
        // onPageSelected keeps the highlight in step.
        leftTabView.setSelected(true);
        leftTabView.setOnClickListener(clickListener);
        tabViews.add(leftTabView);

        rightTabView = (TextView) rootView.findViewById(R.id.rightTabText);
        rightTabView.setOnClickListener(clickListener);
        tabViews.add(rightTabView);

        contentPager = (NoScrollViewPager) rootView.findViewById(R.id.fragmentPager);

        rootView.findViewById(R.id.search_FrameLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // The search screen gets the visible tab's house source through the page-id
                // intent, and its search type from getPublishCount.
                Intent intent = LogUtils.createPageIdIntent(getHouseSource());
                intent.setClass(getActivity(), SecondHouseSearchActivity.class);
                intent.putExtra("TheTypeOfHouseSearched",getPublishCount());
                startActivity(intent);
            }
        });
        // The adapter gets one page per InnerTab constant, so the enum sets the tab count and
        // order.
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), InnerTab.values());
        contentPager.setAdapter(fragmentAdapter);
        contentPager.addOnPageChangeListener(new PagerChangeListener());
        // defaultTab holds a publish status, not a position, and findTabIndex converts it: 4369
        // becomes position 1, and an unknown status falls back to 0.
        int index = findTabIndex(defaultTab);
        contentPager.setCurrentItem(index, true);

        bottomBar = (LinearLayout) rootView.findViewById(R.id.bottomBar);
        allCheckBox = (CheckBox) rootView.findViewById(R.id.allCheck);
        checkNumView = (TextView) rootView.findViewById(R.id.checkNumText);
        bottomBarSubContainer = (FrameLayout) rootView.findViewById(R.id.bottomBarSubContainer);
        // One listener serves the select-all box and every button of both edit bars, and it
        // dispatches on view id.
        operateClickListener = new MassOperateViewClickListener();
        allCheckBox.setOnClickListener(operateClickListener);
        return rootView;
    }

    @Override
    public String getHouseSource() {
        return getCurrentInnerFragment().getHouseSource();
    }

    @Override
    public int getPublishCount() {
        // Maps the visible tab's status to a search type: 4369 gives 3, and any other status,
        // including 60909, gives 4.
        int publishStatus = getCurrentInnerFragment().getPublishStatus();
        if(publishStatus == 4369){
            return 3;
        }else {
            return 4;
        }
    }


    @Override
    public void onRangeSelected(int fromIncluded, int count) {
        // The first argument is read as a publish status, and the count goes into the title of the
        // tab for that status; for example, 4369 with count 5 formats the right tab's string with
        // 5. Any other value changes nothing.
        switch (fromIncluded){
            case 4369:
                rightTabView.setText(getContext().getString(R.string.fyqf_dfb, count));
                break;
            case 60909:
                leftTabView.setText(getContext().getString(R.string.fyqf_yfb, count));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return getCurrentInnerFragment().getItemCount();
    }

    @Override
    public void setMassOperate(boolean selectAll) {
        // The flag is stored first so TabClickListener ignores taps from now on, and swiping is
        // turned off so the visible list can't change while a batch selection is active.
        this.selectAll = selectAll;
        contentPager.setPagingEnabled(!selectAll);
        MassHousePublishInnerFragment fragment = getCurrentInnerFragment();
        // The bar is chosen from the fragment visible when batch mode starts, and it stays that
        // fragment because paging is off until batch mode ends.
        updateBottomBar(selectAll, fragment.getPublishStatus());
        fragment.setAllSelected(selectAll);
    }

    @Override
    public void onRangeDeselected(int start, int end) {
        refreshSelectAll(start, end);
    }

    private MassHousePublishInnerFragment getCurrentInnerFragment(){
        int currentTabPos = contentPager.getCurrentItem();
        // This can return a fragment the pager has not attached yet, because getFragmentAt creates
        // one on demand.
        return fragmentAdapter.getFragmentAt(currentTabPos);
    }

    private void updateBottomBar(boolean selectAll, int status){
        if(selectAll){
            bottomBar.setVisibility(View.VISIBLE);
            switch (status){
                case 60909:
                    // Each bar is inflated once per view and cached, then reattached each time batch
                    // mode is entered again.
                    if(publishedEditBar == null){
                        publishedEditBar = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.mass_edit_bar, bottomBarSubContainer,false);
                        LinearLayout repub = (LinearLayout) publishedEditBar.findViewById(R.id.continuePublish);
                        LinearLayout pub = (LinearLayout) publishedEditBar.findViewById(R.id.rePublish);
                        LinearLayout offline = (LinearLayout) publishedEditBar.findViewById(R.id.offline);

                        repub.setOnClickListener(operateClickListener);
                        pub.setOnClickListener(operateClickListener);
                        offline.setOnClickListener(operateClickListener);
                    }
                    // A view can have only one parent, so the container is emptied first; this
                    // also detaches the cached bar left over from the last batch session before it
                    // is added again.
                    bottomBarSubContainer.removeAllViews();
                    bottomBarSubContainer.addView(publishedEditBar);
                    break;
                case 4369:
                    if(prePublishEditBar == null){
                        prePublishEditBar = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.mass_edit_bar_pre_publish, bottomBarSubContainer,false);
                        LinearLayout pub = (LinearLayout) prePublishEditBar.findViewById(R.id.publishLinear);
                        LinearLayout delete = (LinearLayout) prePublishEditBar.findViewById(R.id.deleteLinear);
                        pub.setOnClickListener(operateClickListener);
                        delete.setOnClickListener(operateClickListener);
                    }
                    bottomBarSubContainer.removeAllViews();
                    bottomBarSubContainer.addView(prePublishEditBar);
                    break;
            }
        }else {
            // Leaving batch mode only hides the bar, and both inflated bars stay cached.
            bottomBar.setVisibility(View.GONE);
        }
    }

    private void refreshSelectAll(int start, int end){
        // The box shows selected only when the two counts are equal, and the label shows the first
        // count: (3, 10) gives an unselected box labelled 3, while (10, 10) gives a selected box
        // labelled 10.
        allCheckBox.setSelected(start == end);
        checkNumView.setText(String.format("全选（%d）", start));
    }

    @Override
    public String getHouseType() {
        return "secondHand";
    }

    private int findTabIndex(int type){
        InnerTab[] tabs = InnerTab.values();
        for (InnerTab innerTab : tabs) {
            if (innerTab.getPublishStatus() == type) {
                return innerTab.ordinal();
            }
        }
        return 0;
    }

    private class FragmentAdapter extends FragmentPagerAdapter {
        InnerTab[] tabs;
        /**
         * Holds one fragment per position, filled either on demand by getFragmentAt or by
         * instantiateItem, so the outer fragment can reach the inner ones directly.
         */
        MassHousePublishInnerFragment[] fragments;
        public FragmentAdapter(FragmentManager fm, InnerTab[] tabs) {
            super(fm);
            this.tabs = tabs;
            this.fragments = new MassHousePublishInnerFragment[tabs.length];
        }

        @Override
        public Fragment getItem(int position) {
            // Delegating here makes the pager add the fragment that getCurrentInnerFragment may
            // already have created, rather than a second instance.
            return getFragmentAt(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter can return a fragment the FragmentManager already holds, such
            // as one restored from saved state, without calling getItem. Recording it here keeps
            // the array pointing at the fragment actually shown.
            Object item = super.instantiateItem(container, position);
            fragments[position] = (MassHousePublishInnerFragment) item;
            return item;
        }

        public MassHousePublishInnerFragment getFragmentAt(int position){
            if (fragments[position] == null) {
                fragments[position] = (MassHousePublishInnerFragment) Fragment.instantiate(getContext(),
                        tabs[position].getInnerFragmentClass().getName());
            }
            return fragments[position];
        }
        @Override
        public int getCount() {
            return tabs.length;
        }
    }

    private class TabClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            // Tab taps are ignored in batch mode, matching the disabled swiping, and indexOf gives
            // the tapped tab's pager position.
            if (!selectAll) {
                int tabPos = tabViews.indexOf(v);
                contentPager.setCurrentItem(tabPos, true);
            }
        }
    }

    private class PagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Exactly one tab view ends up selected: the one at the new position.
            for (int i = 0; i < tabViews.size(); i++) {
                View tabView = tabViews.get(i);
                if (i == position) {
                    tabView.setSelected(true);
                } else {
                    tabView.setSelected(false);
                }

            }
            // Logging runs after the tabs are updated and reads the status of the fragment that is
            // now current.
            logPageSelected();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    // 发布状态：60909 已发布，4369 待发布
    enum InnerTab {
        /**
         * Each constant names its inner fragment class; each pager adapter creates and keeps its
         * own instances. Constant order is tab order: PUBLISHED is position 0 (left tab) and
         * PRE_PUBLISH is position 1 (right tab).
         */
        PUBLISHED(60909, MassPublishSecondHandInnerPublishedFragment.class),
        PRE_PUBLISH(4369, MassPublishSecondHandInnerPrePublishFragment.class);

        /**
         * The same codes that this class's switch statements compare against inner-fragment
         * status; findTabIndex matches defaultTab against this value.
         */
        int publishStatus;
        Class<? extends MassHousePublishInnerFragment> innerFragmentClass;


        InnerTab(int publishStatus, Class<? extends MassHousePublishInnerFragment> innerFragmentClass) {
            this.publishStatus = publishStatus;
            this.innerFragmentClass = innerFragmentClass;
        }

        public Class<? extends MassHousePublishInnerFragment> getInnerFragmentClass() {
            return innerFragmentClass;
        }

        public int getPublishStatus() {
            return publishStatus;
        }
    }


    /**
     * 刷新
     */
    @Override
    public void onActivityRestart() {
        // Reloads the first page of each inner fragment that exists and is attached. Before
        // onCreateView the adapter is null, and a tab the pager hasn't created yet has a null
        // slot, so both cases are skipped.
        InnerTab[] tabs = InnerTab.values();
        for (InnerTab tab : tabs) {
            MassHousePublishInnerFragment fragment = null == fragmentAdapter ? null : fragmentAdapter.fragments[tab.ordinal()];
            if(fragment !=null && fragment.isAdded()){
                fragment.loadFirstPage();

                String name = fragment.getClass().getSimpleName();
            }
        }
    }

    private void logPageSelected() {
        // Each tab logs a page view and a page event with its own codes, and any other status logs
        // nothing.
        switch (getCurrentInnerFragment().getPublishStatus()) {
            case 4369:
                UserUtil.trackPageView(LogAction.logCode3140010);
                UserUtil.trackPageWithBp(LogAction.logCode3110001, LogAction.logCode3140000);
                break;
            case 60909:
                UserUtil.trackPageView(LogAction.logCode3110010);
                UserUtil.trackPageWithBp(LogAction.logCode3140001, LogAction.logCode3110000);
                break;
            default:
                break;
        }
    }

    private class MassOperateViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            MassHousePublishInnerFragment fragment = getCurrentInnerFragment();

            int id = v.getId();
            if(id == R.id.allCheck){
                // The select-all state lives in the box's selected flag, not its checked state,
                // which is the same flag refreshSelectAll sets. A tap flips that flag and passes
                // the new value to setEditMode.
                boolean isChecked = allCheckBox.isSelected();
                allCheckBox.setSelected(!isChecked);
                fragment.setEditMode(!isChecked);
            }else if(id == R.id.continuePublish){
                fragment.onFirstLoad();
            }else if(id == R.id.rePublish){
                fragment.onSelectionCleared();
            }else if(id == R.id.offline){
                fragment.onDataRefreshed();
            }else if(id == R.id.publishLinear){
                fragment.onPublishStarted();
            }else if(id == R.id.deleteLinear){
                fragment.onPublishFinished();
            }
        }
    }
}
