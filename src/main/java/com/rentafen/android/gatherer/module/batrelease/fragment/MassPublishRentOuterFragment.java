/*
 * Hosts the rental listings' batch-publishing screen: a two-page, non-swipeable-in-edit-mode pager
 * with a published page and a pre-publish page, a tab row above it and a batch-action bottom bar.
 * Page index, tab view index and InnerTab ordinal line up, so index 0 is the published page and
 * left tab, and index 1 is the pre-publish page and right tab. Queries from the base class, such
 * as page id, search type and item count, are answered by whichever inner fragment the pager
 * currently shows. Batch mode is entered through onMassOperate, which locks paging, swaps in the
 * bottom bar matching the current page's status and then informs that page; bar clicks are routed
 * back to the same page.
 */
package com.rentafen.android.gatherer.module.batrelease.fragment;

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

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.GatherApp;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.batrelease.activity.SecondHouseSearchActivity;
import com.rentafen.android.gatherer.view.viewpage.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class MassPublishRentOuterFragment extends MassHousePublishOuterFragment {

    private LinearLayout bottomBar;
    private CheckBox allCheck;
    private TextView checkNumText;
    private FrameLayout bottomBarSubContainer;
    private TextView leftTabText, rightTabText;
    private List<View> tabViews;

    private NoScrollViewPager fragmentPager;
    private InnerFragmentAdapter adapter;

    private MassOperateClickListener massOperateClickListener;

    private LinearLayout prepublishOperateLinear;
    private LinearLayout publishedOperateLinear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views and cached action bars are reset on every view creation, so bars inflated for an
        // earlier view hierarchy are never reused.
        tabViews = new ArrayList<>();
        prepublishOperateLinear = null;
        publishedOperateLinear = null;
        TabClickListener clickListener = new TabClickListener();
        View contentView = inflater.inflate(R.layout.fragment_mass_house_publish_outer, container, false);

        leftTabText = (TextView) contentView.findViewById(R.id.leftTabText);
        // The left tab is marked up front because setCurrentItem with index 0 does not change the
        // pager's item and so fires no onPageSelected to mark it.
        leftTabText.setSelected(true);
        leftTabText.setOnClickListener(clickListener);
        tabViews.add(leftTabText);

        rightTabText = (TextView) contentView.findViewById(R.id.rightTabText);
        rightTabText.setOnClickListener(clickListener);
        tabViews.add(rightTabText);

        fragmentPager = (NoScrollViewPager) contentView.findViewById(R.id.fragmentPager);
        contentView.findViewById(R.id.search_FrameLayout)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The page id comes from the current inner fragment, so the search screen
                        // is tagged with the page the user is on.
                        Intent intent = IntentFactory.newIntentWithPageId(getPageIdOfLog());
                        intent.setClass(getActivity(), SecondHouseSearchActivity.class);
                        intent.putExtra("TheTypeOfHouseSearched",
                                getSearchType());

                        startActivity(intent);
                    }
                });

        adapter = new InnerFragmentAdapter(getChildFragmentManager(), InnerTab.values());
        fragmentPager.setAdapter(adapter);
        // The listener is added before the initial setCurrentItem, so a non-zero starting tab goes
        // through onPageSelected, updating tab highlights and logging.
        fragmentPager.addOnPageChangeListener(new PageChangeListener());

        // For example, a defaultTab equal to the pre-publish status 4369 gives index 1; an unknown
        // value falls back to 0, the published page.
        int tabIndex = getTabIndex(defaultTab);
        fragmentPager.setCurrentItem(tabIndex, true);

        bottomBar = (LinearLayout) contentView.findViewById(R.id.bottomBar);
        allCheck = (CheckBox) contentView.findViewById(R.id.allCheck);
        checkNumText = (TextView) contentView.findViewById(R.id.checkNumText);
        bottomBarSubContainer = (FrameLayout) contentView.findViewById(R.id.bottomBarSubContainer);

        massOperateClickListener = new MassOperateClickListener();
        allCheck.setOnClickListener(massOperateClickListener);

        return contentView;
    }

    @Override
    public String getHouseType() {
        return "rent";
    }

    @Override
    public String getPageIdOfLog() {
        return getCurrentInnerFragment().getPageIdOfLog();
    }

    @Override
    public int getSearchType() {
        // Defaults to 7 for the published page (or any other status); the pre-publish page gives
        // 6.
        int searchType = 7;

        int currentPublishStatus = getCurrentInnerFragment().getPublishStatus();
        switch (currentPublishStatus) {
            // pre-publish status
            case 4369:
                searchType = 6;
                break;
        }

        return searchType;
    }

    @Override
    public void onObtainTotalItemsNumber(int publishStatus, int size) {
        // Each count goes to the tab of its own page: pre-publish counts fill the right tab label
        // and published counts the left, matching the InnerTab order. Other status values leave
        // both labels unchanged.
        switch (publishStatus) {
            // pre-publish status
            case 4369:
                rightTabText.setText(GatherApp.getAppContext().getString(R.string.fyqf_dfb, size));
                break;

            // published status
            case 60909:
                leftTabText.setText(GatherApp.getAppContext().getString(R.string.fyqf_yfb, size));
                break;
        }

    }

    @Override
    public int getItemCount() {
        return getCurrentInnerFragment().getItemCount();
    }


    @Override
    public void onMassOperateSelectChanged(int selectNum, int number) {
        setBottomBarSelectViews(selectNum, number);
    }

    @Override
    public void onMassOperate(boolean isStartMassOperate) {

        // The order matters: edit mode and paging are locked before the page is told, so tab
        // clicks and swipes cannot switch pages mid-operation and the bar stays tied to the page
        // that started it.
        isEditMode = isStartMassOperate;
        fragmentPager.setPagingEnabled(!isStartMassOperate);
        MassHousePublishInnerFragment currentFragment = getCurrentInnerFragment();
        showBottomBar(isStartMassOperate, currentFragment.getPublishStatus());
        currentFragment.onMassOperate(isStartMassOperate);
    }


    @Override
    public void onActivityRestart() {
        // Called without a view, adapter is null and nothing happens. getFragmentAt may create
        // instances for pages not yet shown; these are not added, so they are skipped and only
        // attached pages reload.
        InnerTab[] allTabs = InnerTab.values();
        for (InnerTab tab : allTabs) {
            MassHousePublishInnerFragment fragment = adapter != null ? adapter.getFragmentAt(tab.ordinal()) : null;
            if (fragment != null && fragment.isAdded()) {
                fragment.loadHomePage();
                Class<?> classFragment = fragment.getClass();
                String clsSimpleName = classFragment.getSimpleName();
            }
        }
    }


    private MassHousePublishInnerFragment getCurrentInnerFragment() {
        // Relies on the adapter, so it must not run before onCreateView has set up the pager.
        int currentPagerIndex = fragmentPager.getCurrentItem();
        return adapter.getFragmentAt(currentPagerIndex);
    }

    private void setBottomBarSelectViews(int selectNum, int total) {
        // All-check is shown selected only when every item is selected; with 0 of 0 selected it
        // also counts as selected. The label shows the selected count inside the fixed "select
        // all" text.
        allCheck.setSelected(selectNum == total);
        checkNumText.setText(String.format("全选（%d）", selectNum));
    }



    /**
     * Each action bar is inflated once per view and cached. After that, only its click listeners,
     * attached at inflation, are reused.
     */
    private void showBottomBar(boolean isShow, int publishedStatus) {
        // A status matching neither case still shows the bar but leaves whatever sub-bar was last
        // added.
        if (isShow) {
            bottomBar.setVisibility(View.VISIBLE);

            switch (publishedStatus) {
                // pre-publish status
                case 4369:
                    if (prepublishOperateLinear == null) {
                        // Inflated with the container as parent but not attached, so it gets the
                        // container's layout params and is added explicitly below.
                        prepublishOperateLinear = (LinearLayout) LayoutInflater.from(getActivity())
                                .inflate(R.layout.mass_edit_bar_pre_publish, bottomBarSubContainer, false);

                        LinearLayout publishLinear = (LinearLayout) prepublishOperateLinear.findViewById(R.id.publishLinear);
                        LinearLayout deleteLinear = (LinearLayout) prepublishOperateLinear.findViewById(R.id.deleteLinear);

                        publishLinear.setOnClickListener(massOperateClickListener);
                        deleteLinear.setOnClickListener(massOperateClickListener);
                    }
                    // Clearing first is needed because the cached bar may already sit in the
                    // container, and a view cannot be added to a second parent or twice.
                    bottomBarSubContainer.removeAllViews();
                    bottomBarSubContainer.addView(prepublishOperateLinear);
                    break;

                // published status
                case 60909:
                    if (publishedOperateLinear == null) {
                        publishedOperateLinear = (LinearLayout) LayoutInflater.from(getActivity())
                                .inflate(R.layout.mass_edit_bar, bottomBarSubContainer, false);

                        LinearLayout continuePublishLinear = (LinearLayout) publishedOperateLinear.findViewById(R.id.continuePublish);
                        LinearLayout republishLinear = (LinearLayout) publishedOperateLinear.findViewById(R.id.rePublish);
                        LinearLayout offlineLinear = (LinearLayout) publishedOperateLinear.findViewById(R.id.offline);
                        continuePublishLinear.setOnClickListener(massOperateClickListener);
                        republishLinear.setOnClickListener(massOperateClickListener);
                        offlineLinear.setOnClickListener(massOperateClickListener);
                    }
                    bottomBarSubContainer.removeAllViews();
                    bottomBarSubContainer.addView(publishedOperateLinear);

                    break;
            }
        } else {
            bottomBar.setVisibility(View.GONE);
        }
    }

    // Returns the pager index of the tab with the given publish status, or 0 if none matches.
    private int getTabIndex(int publishStatus) {
        int tabIndex = 0;
        for (InnerTab tab : InnerTab.values()) {
            if (tab.getPublishStatus() == publishStatus) {
                tabIndex = tab.ordinal();
                break;
            }
        }
        return tabIndex;
    }


    enum InnerTab {
        /**
         * These fragment instances are created once, when the enum is initialised. They are never
         * attached; each outer fragment's pager gets its own inner fragments from newInnerFragment.
         */
        PUBLISHED(60909, new MassPublishRentInnerPublishedFragment()),
        PRE_PUBLISH(4369, new MassPublishRentInnerPrePublishFragment());

        int publishStatus;
        MassHousePublishInnerFragment innerFragment;

        InnerTab(int publishStatus, MassHousePublishInnerFragment innerFragment) {
            this.publishStatus = publishStatus;
            this.innerFragment = innerFragment;
        }

        public MassHousePublishInnerFragment getInnerFragment() {
            return innerFragment;
        }

        MassHousePublishInnerFragment newInnerFragment() {
            // Any constant other than PUBLISHED gets a pre-publish fragment, so a new constant
            // would need its own branch here.
            return this == PUBLISHED ? new MassPublishRentInnerPublishedFragment()
                    : new MassPublishRentInnerPrePublishFragment();
        }

        public int getPublishStatus() {
            return publishStatus;
        }
    }

    /**
     * One instance serves the all-check box and every button of both action bars, dispatching by
     * view id to the page currently shown.
     */
    private class MassOperateClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            MassHousePublishInnerFragment currentFragment = getCurrentInnerFragment();
            switch (v.getId()) {
                case R.id.allCheck:
                    // Uses the selected flag, not the checked flag, as the all-check state,
                    // toggling it and asking the page to select or clear all items to match.
                    boolean isSelect = allCheck.isSelected();
                    allCheck.setSelected(!isSelect);
                    currentFragment.onMassSelectAll(!isSelect);

                    break;

                case R.id.publishLinear:
                    currentFragment.onMassPublish();
                    break;

                case R.id.deleteLinear:
                    currentFragment.onMassDelete();
                    break;

                case R.id.continuePublish:
                    currentFragment.onMassContinuePublish();
                    break;

                case R.id.rePublish:
                    currentFragment.onMassRepublish();
                    break;

                case R.id.offline:
                    currentFragment.onMassOffline();
                    break;
            }
        }
    }


    private class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Tab switches are ignored in batch mode, matching the paging lock set in
            // onMassOperate.
            if (isEditMode) {
                return;
            }
            // The clicked tab's position in tabViews is its pager index: left tab 0, right tab 1.
            int tabIndex = tabViews.indexOf(v);
            fragmentPager.setCurrentItem(tabIndex, true);
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Exactly one tab, the one at the new position, ends up selected.
            for (int i = 0; i < tabViews.size(); i++) {
                View viewSwitchTab = tabViews.get(i);
                if (i == position) {
                    viewSwitchTab.setSelected(true);
                } else {
                    viewSwitchTab.setSelected(false);
                }
            }

            logViewPagerScroll();
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    private class InnerFragmentAdapter extends FragmentPagerAdapter {

        InnerTab[] tabs;
        /**
         * Holds the fragment each page actually uses, so calls on the current page reach the one
         * on screen.
         */
        MassHousePublishInnerFragment[] fragments;

        public InnerFragmentAdapter(FragmentManager fragmentManager, InnerTab[] tabArray) {
            super(fragmentManager);
            this.tabs = tabArray;
            this.fragments = new MassHousePublishInnerFragment[tabArray.length];
        }

        public MassHousePublishInnerFragment getFragmentAt(int index) {
            // Lazily creates a page's fragment when it is asked for before the pager has built
            // that page; getItem later hands back this same instance.
            if (fragments[index] == null) {
                fragments[index] = tabs[index].newInnerFragment();
            }
            return fragments[index];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fragment manager may return an existing fragment it restored instead of calling
            // getItem, so the cache is overwritten with whatever it returns to keep getFragmentAt
            // pointing at the attached page.
            Object item = super.instantiateItem(container, position);
            fragments[position] = (MassHousePublishInnerFragment) item;
            return item;
        }

        /**
         * Returns this adapter's own instance for the tab, created on first use.
         */
        @Override
        public Fragment getItem(int i) {
            return getFragmentAt(i);
        }

        @Override
        public int getCount() {
            return tabs.length;
        }
    }

    private void logViewPagerScroll() {

        // Reads the status from the page now current; for the pre-publish page it logs its tab
        // selection and a switch from the published page to it, and the reverse pair for the
        // published page.
        int publishedState = getCurrentInnerFragment().getPublishStatus();
        switch (publishedState) {

            // pre-publish status
            case 4369:
                EventTracker.log(TrackEvents.RENT_PRE_PUBLISH_TAB_SELECTED);

                EventTracker.logPageSwitch(TrackEvents.RENT_PUBLISHED_PAGE_EXIT, TrackEvents.RENT_PRE_PUBLISH_PAGE_ENTER);
                break;

            // published status
            case 60909:
                EventTracker.log(TrackEvents.RENT_PUBLISHED_TAB_SELECTED);

                EventTracker.logPageSwitch(TrackEvents.RENT_PRE_PUBLISH_PAGE_EXIT, TrackEvents.RENT_PUBLISHED_PAGE_ENTER);
                break;

        }
    }


}
