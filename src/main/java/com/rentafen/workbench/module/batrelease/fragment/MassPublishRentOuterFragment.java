/*
 * Hosts a two-tab pager of rental listing fragments, one per InnerTab, and drives a shared bottom
 * bar for bulk operations on the visible tab. Tab taps and page changes go through the ViewPager.
 * Its current item picks the inner fragment that most queries and bulk actions reach through
 * getCurrentFragment. While bulk mode is on, the selectAll flag blocks tab taps, paging is
 * disabled, and the bottom bar shows an edit bar chosen by the current tab's publish status.
 * onCreateView must run before the other methods, since they dereference the pager, adapter and
 * bar views it sets up.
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

/**
 * 出租房源群发的外层Fragment，包含已发布和待发布两个tab
 */
public class MassPublishRentOuterFragment extends MassHousePublishOuterFragment {

    /**
     * Tab text views in InnerTab ordinal order, so a tab's list index equals its pager position;
     * TabClickListener and onPageSelected both rely on this.
     */
    private List<View> tabViews;

    private TextView publishedTabText; // 已发布Tab
    private TextView prePublishTabText; // 待发布Tab


    private NoScrollViewPager viewPager;
    private FragmentAdapter adapter;
    private FrameLayout bottomBarContainer; // 底部栏容器
    private LinearLayout bottomBar; // 底部栏
    private CheckBox allCheck; // 全选框
    private TextView checkNumText; // 选中房源数
    /**
     * Both bars are cached after their first inflation in updateBottomBar, and onCreateView clears
     * both.
     */
    private LinearLayout prePublishEditBar; // 发布、删除Bar
    private LinearLayout publishedEditBar; // 继续发布、重发、下线Bar

    private MassOperateViewClickListener operateClickListener;  // 全选框和底部操作栏按钮的点击事件

    /**
     * Each constant pairs a publish status code with its inner fragment class; declaration order
     * fixes pager positions, PUBLISHED at 0 and PRE_PUBLISH at 1.
     */
    enum InnerTab {
        PUBLISHED(60909, MassPublishRentInnerPublishedFragment.class),
        PRE_PUBLISH(4369, MassPublishRentInnerPrePublishFragment.class);

        int publishStatus;

        /**
         * The tab's fragment class; each pager adapter creates and keeps its own instances.
         */
        Class<? extends MassHousePublishInnerFragment> innerFragmentClass;

        InnerTab(int publishStatus, Class<? extends MassHousePublishInnerFragment> innerFragmentClass) {
            this.publishStatus = publishStatus;
            this.innerFragmentClass = innerFragmentClass;
        }

        public Class<? extends MassHousePublishInnerFragment> getInnerFragmentClass() {
            return innerFragmentClass;
        }

        public int getPublishStatus() {
            return this.publishStatus;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resetting the list and the cached edit bars gives a recreated view new tab references
        // and makes the bars inflate again against the new bottom bar container.
        tabViews = new ArrayList<>();
        publishedEditBar = null;
        prePublishEditBar = null;

        TabClickListener tabClickListener = new TabClickListener();

        View rootView = inflater.inflate(R.layout.fragment_mass_house_publish_outer, container, false);

        publishedTabText = (TextView) rootView.findViewById(R.id.leftTabText);
        // The first tab starts selected because the pager starts at position 0; onPageSelected
        // moves the highlight when the default tab differs.
        publishedTabText.setSelected(true);
        publishedTabText.setOnClickListener(tabClickListener); //监听这个tab
        tabViews.add(publishedTabText);

        prePublishTabText = (TextView) rootView.findViewById(R.id.rightTabText);
        prePublishTabText.setOnClickListener(tabClickListener);
        tabViews.add(prePublishTabText);

        //viewPager设置
        viewPager = (NoScrollViewPager) rootView.findViewById(R.id.fragmentPager);

        rootView.findViewById(R.id.search_FrameLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // The page id intent is built from the current inner fragment's house source. The
                // extra carries getPublishCount, which is 7 on the published tab and 6 on the
                // pre-publish tab.
                Intent intent = LogUtils.createPageIdIntent(getHouseSource());
                intent.setClass(getActivity(), SecondHouseSearchActivity.class);
                intent.putExtra("TheTypeOfHouseSearched", getPublishCount());

                startActivity(intent);
            }
        });

        // One adapter serves both tabs; it creates inner fragments lazily and keeps the instances
        // the child fragment manager actually attaches.
        adapter = new FragmentAdapter(getChildFragmentManager(), InnerTab.values());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new PagerChangeListener()); //监听分页变化

        // A defaultTab of 4369 maps to PRE_PUBLISH at index 1, and an unknown status falls back to
        // 0. The listener is added first, so a jump away from 0 triggers onPageSelected, tab
        // highlighting and page-view tracking.
        int defaultIndex = findTabIndex(defaultTab);
        viewPager.setCurrentItem(defaultIndex, true);

        bottomBar = (LinearLayout) rootView.findViewById(R.id.bottomBar);
        allCheck = (CheckBox) rootView.findViewById(R.id.allCheck);
        checkNumText = (TextView) rootView.findViewById(R.id.checkNumText);
        bottomBarContainer = (FrameLayout) rootView.findViewById(R.id.bottomBarSubContainer);
        // The same listener serves the select-all box here and the edit-bar buttons wired later in
        // updateBottomBar.
        operateClickListener = new MassOperateViewClickListener();
        allCheck.setOnClickListener(operateClickListener);

        return rootView;
    }

    /**
     * Picks the tracking codes from the current inner fragment's publish status; a status matching
     * neither case reports nothing.
     */
    private void reportPageSelected() {
        MassHousePublishInnerFragment curFragment = getCurrentFragment();
        int publishStatus = curFragment.getPublishStatus();
        switch (publishStatus) {
            case 4369:
                UserUtil.trackPageView(LogAction.logCode3320011);
                UserUtil.trackPageWithBp(LogAction.logCode3290001, LogAction.logCode3320000);
                break;
            case 60909:
                UserUtil.trackPageView(LogAction.logCode3290011);
                UserUtil.trackPageWithBp(LogAction.logCode3200001, LogAction.logCode3290000);
                break;
        }
    }

    /**
     * 根据发布状态找到对应tab的下标，找不到时返回0
     */
    private int findTabIndex(int publishStatus) {
        // 0 is the fallback, so an unmatched status selects the first tab.
        int index = 0;

        for (InnerTab it : InnerTab.values()) {
            if (it.getPublishStatus() == publishStatus) {
                index = it.ordinal();
                break;
            }
        }

        return index;
    }

    private class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            // While bulk mode is active (set by setMassOperate), tab taps are ignored, matching
            // the disabled swiping.
            if (!selectAll) { // 框选时不响应外部Tab的点击

                //根据点击的那个控件，拿到它的index
                int index = tabViews.indexOf(v);

                viewPager.setCurrentItem(index, true); //跳转到第index个
            }
        }
    }

    @Override
    public String getHouseSource() {
        MassHousePublishInnerFragment curFragment = getCurrentFragment();
        return curFragment.getHouseSource();
    }

    @Override

    public int getPublishCount() {
        // Maps the current tab to a stock type: status 4369 gives 6, and any other status,
        // including 60909, gives 7.
        MassHousePublishInnerFragment curFragment = getCurrentFragment();
        int publishStatus = curFragment.getPublishStatus();
        int houseStock;


        if (4369 != publishStatus) {
            houseStock = 7;
        } else {
            houseStock = 6;
        }

        return houseStock;
    }

    private class PagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            // Highlights only the tab whose list index equals the new position and clears the
            // rest.
            for (int i=0; i<tabViews.size(); i++) {
                View tabView = tabViews.get(i);
                if (i == position) {
                    tabView.setSelected(true);

                } else {
                    tabView.setSelected(false);
                }
            }

            // Runs after the pager has updated its current item, so getCurrentFragment returns the
            // newly selected tab's fragment.
            reportPageSelected();

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * 全选框和批量操作按钮的点击事件
     */
    private class MassOperateViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);


            // Actions go to the current tab's fragment. Paging is disabled in bulk mode, so this
            // stays the tab the edit bar was built for.
            MassHousePublishInnerFragment fragment = getCurrentFragment();

            int id = v.getId();
            if (id == R.id.allCheck) {
                // Toggles the box's selected state and passes the new state to the fragment: an
                // unselected box becomes selected and the fragment gets setEditMode(true).
                boolean isSelected = allCheck.isSelected();
                allCheck.setSelected(!isSelected);
                fragment.setEditMode(!isSelected);
            } else if (id == R.id.continuePublish) {
                fragment.onFirstLoad();
            } else if (id == R.id.rePublish) {
                fragment.onSelectionCleared();
            } else if (id == R.id.offline) {
                fragment.onDataRefreshed();
            } else if (id == R.id.publishLinear) {
                fragment.onPublishStarted();
            } else if (id == R.id.deleteLinear) {
                fragment.onPublishFinished();
            }

        }
    }

    /**
     * Uses the pager's current position to fetch the adapter's fragment; if that position has not
     * been instantiated yet, getFragmentAt creates a detached instance.
     */
    private MassHousePublishInnerFragment getCurrentFragment() {

        int currentItem = viewPager.getCurrentItem();
        return adapter.getFragmentAt(currentItem);
    }

    @Override
    public int getItemCount() {
        MassHousePublishInnerFragment curFragment = getCurrentFragment();

        return curFragment.getItemCount();
    }

    @Override
    public void onRangeDeselected(int startPosition, int itemCount) {

        // The first argument is used as the selected count for the select-all box and counter
        // text.
        updateSelectionState(startPosition, itemCount);
    }

    /**
     * With 3 selected out of 3, the box is marked selected and the text reads 全选（3）; with 2 out of
     * 3, the box is cleared.
     */
    private void updateSelectionState(int curSelectedCount, int itemCount) {
        allCheck.setSelected(curSelectedCount == itemCount ? true : false);
        checkNumText.setText(String.format("全选（%d）", curSelectedCount));
    }

    @Override
    public void onRangeSelected(int publishStatus, int itemCount) {
        // Updates the label of the tab whose status matches, formatting the item count into its
        // string resource; other statuses change nothing.
        switch (publishStatus) {
            case 60909:
                publishedTabText.setText(getContext().getString(R.string.fyqf_yfb, itemCount));
                break;
            case 4369:
                prePublishTabText.setText(getContext().getString(R.string.fyqf_dfb, itemCount));
        }

    }

    @Override
    public void onActivityRestart() {
        for (InnerTab it : InnerTab.values()) {
            // The adapter is null before onCreateView has run, and then nothing is reloaded.
            MassHousePublishInnerFragment innerFragment = null == adapter ? null : adapter.fragments[it.ordinal()];
            // Only attached fragments are reloaded. The adapter may hold instances that the pager
            // has not added.
            if (innerFragment != null && innerFragment.isAdded()) {
                innerFragment.loadFirstPage();
                innerFragment.getClass().getSimpleName();
            }
        }
    }

    @Override
    public void setMassOperate(boolean doMassOperate) {

        // The flag is set first, so TabClickListener ignores taps as soon as bulk mode starts.
        selectAll = doMassOperate;

        viewPager.setPagingEnabled(!doMassOperate); //群发操作时禁止滑动切换

        MassHousePublishInnerFragment curFragment = getCurrentFragment();
        int curPublishStatus = curFragment.getPublishStatus();

        // The bottom bar is chosen from the current tab's status before the fragment is told to
        // select all.
        updateBottomBar(doMassOperate, curPublishStatus);

        curFragment.setAllSelected(doMassOperate);

    }

    private void updateBottomBar(boolean doMassOperate, int publishStatus) {
        if (doMassOperate) {
            bottomBar.setVisibility(View.VISIBLE);
            switch (publishStatus) {
                case 60909:

                    // Each bar is inflated once per view and its buttons are wired to the shared
                    // listener; later calls reuse it.
                    if (publishedEditBar==null) {

                        // Inflated with the container as parent but not attached, so the
                        // container's layout params apply when it is added below.
                        publishedEditBar = (LinearLayout) LayoutInflater.from(getActivity())
                                .inflate(R.layout.mass_edit_bar, bottomBarContainer, false);

                        LinearLayout continuePublishLinear = (LinearLayout) publishedEditBar.findViewById(R.id.continuePublish);
                        LinearLayout rePublishLinear = (LinearLayout) publishedEditBar.findViewById(R.id.rePublish);
                        LinearLayout offLineLinear = (LinearLayout) publishedEditBar.findViewById(R.id.offline);

                        continuePublishLinear.setOnClickListener(operateClickListener);
                        rePublishLinear.setOnClickListener(operateClickListener);
                        offLineLinear.setOnClickListener(operateClickListener);
                    }


                    // Clearing first keeps a single bar in the container and detaches the other
                    // cached bar, since a view may have only one parent.
                    bottomBarContainer.removeAllViews();
                    bottomBarContainer.addView(publishedEditBar);

                    break;
                case 4369:
                    if (prePublishEditBar==null) {
                        prePublishEditBar = (LinearLayout) LayoutInflater.from(getActivity())
                                .inflate(R.layout.mass_edit_bar_pre_publish, bottomBarContainer, false);

                        LinearLayout publishLinear = (LinearLayout) prePublishEditBar.findViewById(R.id.publishLinear);
                        LinearLayout deleteLinear = (LinearLayout) prePublishEditBar.findViewById(R.id.deleteLinear);
                        publishLinear.setOnClickListener(operateClickListener);
                        deleteLinear.setOnClickListener(operateClickListener);

                    }


                    bottomBarContainer.removeAllViews();
                    bottomBarContainer.addView(prePublishEditBar);
                    break;
            }
        } else {
            // Hiding leaves the last bar in the container; it is replaced the next time bulk mode
            // starts.
            bottomBar.setVisibility(View.GONE);
        }
    }

    @Override
    public String getHouseType() {
        return "rent";
    }

    /**
     * Keeps one fragment slot per tab, filled either by getFragmentAt or by the instances the
     * fragment manager hands back.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {

        InnerTab[] tabs;
        MassHousePublishInnerFragment[] fragments;

        public FragmentAdapter(FragmentManager fm, InnerTab[] tabs) {
            super(fm);
            this.tabs = tabs;
            this.fragments = new MassHousePublishInnerFragment[tabs.length];
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks for a fragment only when its manager holds none for that position.
            // This adapter's own instance is returned in that case.
            return this.getFragmentAt(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns either a fragment the manager already holds, such as one
            // restored after recreation, or one from getItem. Storing it keeps the array in line
            // with what the pager shows.
            Object item = super.instantiateItem(container, position);
            fragments[position] = (MassHousePublishInnerFragment) item;
            return item;
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        public MassHousePublishInnerFragment getFragmentAt(int position) {
            if (fragments[position] == null) {
                // Fragment.instantiate builds the tab's class through its no-argument constructor.
                fragments[position] = (MassHousePublishInnerFragment) Fragment.instantiate(getContext(),
                        tabs[position].getInnerFragmentClass().getName());
            }
            return fragments[position];
        }
    }

}
