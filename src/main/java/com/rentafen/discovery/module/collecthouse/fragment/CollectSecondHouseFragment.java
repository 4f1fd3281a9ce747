/*
 * Hosts a pager of inner house list fragments under a tab strip, a row of selected block tags that
 * opens the region picker, and a remaining-house counter that opens the got-house list.
 * setPersonalMode, called before the view is made, decides the pages: a depute page and a person
 * page with house type 1, or a single depute page with house type 2. When the picker returns with
 * result code 2, the chosen block names go into the static selectedBlockNames and are drawn as
 * tags, and a RefreshFragmentsEvent is posted on RxBus. The remaining count is fetched on each
 * onResume and written to the screen by leftTimeCallback.
 */
package com.rentafen.discovery.module.collecthouse.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.http.data.LeftTimeData;
import com.rentafen.android.framework.http.result.LeftTimeResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.utils.WordWrapView;
import com.rentafen.android.framework.view.tab.PagerSlidingTabStrip;
import com.rentafen.discovery.R;
import com.rentafen.discovery.http.api.DiscoveryProvider;
import com.rentafen.discovery.module.collecthouse.activity.SetGatherRegionActivity;
import com.rentafen.discovery.module.collecthouse.activity.ShowGotHouseListActivity;
import com.rentafen.discovery.module.collecthouse.adapter.MassHousePagerAdapter;
import com.rentafen.discovery.module.collecthouse.model.RefreshFragmentsEvent;
import com.hwangjr.rxbus.RxBus;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

public class CollectSecondHouseFragment extends MassHouseOuterFragment implements View.OnClickListener {

    private ViewPager viewPager;
    private MassHousePagerAdapter pagerAdapter;
    protected CollectSecondHouseInnerPersonFragment innerPersonFragment;
    protected CollectSecondHouseInnerDeputeFragment innerDeputeFragment;
    private ImageView closeIv;
    private LinearLayout remindLayout;
    private Rect rect;
    private boolean reminderShown = false;
    private RelativeLayout hasGotHouseLayout;
    private RequestCallback<LeftTimeResult> leftTimeCallback;
    private TextView hasGotHouseTv;

    private ReadDatabaseTask readTask;
    /**
     * The page to show when the view is created. setCurrentTab sets it beforehand, and the page
     * listener keeps it in step afterwards.
     */
    private int currentTab = 0;

    /**
     * Read only while building the pages and request parameters, so it must be set before
     * onCreateView.
     */
    private boolean personalMode = false;
    private RelativeLayout blockLayout;
    private PagerSlidingTabStrip tabStrip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built here so the callback exists before onResume first calls fetchLeftTime.
        initLeftTimeCallback();

        // The listener uses blockLayout and remindLayout, which onCreateView assigns, so it must
        // not fire before the view exists.
        blockShowListener = new OnBlockShowFinished() {
            @Override
            public void onBlocksShown() {
                // show the reminder only on the first visit
                if (Preference.getInt("firstEnterGatherHouseList", 0) == 0) {
                    Preference.putInt("firstEnterGatherHouseList", 1);
                    rect = new Rect();
                    blockLayout.getGlobalVisibleRect(rect);
                    showRemindLayer();
                }
            }
        };
    }

    private void showRemindLayer() {
        remindLayout.setVisibility(View.VISIBLE);
        // The close handler is attached each time the layer is shown and only hides the layer.
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                remindLayout.setVisibility(View.GONE);
            }
        });
    }

    public int getCurrentTab() {
        return viewPager.getCurrentItem();
    }

    public void setPersonalMode(boolean value) {
        this.personalMode = value;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_collect_second_house, container, false);

        // List order sets page order: depute is page 0 and person is page 1, which the page
        // listener and onClick rely on. In personal mode innerPersonFragment stays null.
        List<MassHouseCollectInnerFragment> fragmentList = new ArrayList<>();
        if (!personalMode) {
            innerDeputeFragment = new CollectSecondHouseInnerDeputeFragment();
            innerDeputeFragment.setHouseType(1);

            innerPersonFragment = new CollectSecondHouseInnerPersonFragment();
            innerPersonFragment.setHouseType(1);

            fragmentList.add(innerDeputeFragment);
            fragmentList.add(innerPersonFragment);

            pagerAdapter = new MassHousePagerAdapter(getChildFragmentManager(), getContext(), buildTabs(1), fragmentList);
        } else {
            innerDeputeFragment = new CollectSecondHouseInnerDeputeFragment();
            innerDeputeFragment.setHouseType(2);
            fragmentList.add(innerDeputeFragment);
            pagerAdapter = new MassHousePagerAdapter(getChildFragmentManager(), getContext(), buildTabs(3), fragmentList);
        }
        viewPager = (ViewPager) root.findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);

        blockLayout = (RelativeLayout) root.findViewById(R.id.block_rl);
        closeIv = (ImageView) root.findViewById(R.id.cancel_iv);
        remindLayout = (LinearLayout) root.findViewById(R.id.remind_ll);
        regionTagsView = (WordWrapView) root.findViewById(R.id.block_wwv);
        blockLayout.setOnClickListener(this);
        hasGotHouseLayout = (RelativeLayout) root.findViewById(R.id.has_got_house_rl);
        hasGotHouseLayout.setOnClickListener(this);
        hasGotHouseTv = (TextView) root.findViewById(R.id.has_got_house_tv);
        tabStrip = (PagerSlidingTabStrip) root.findViewById(R.id.tabs);
        tabStrip.setShouldExpand(true);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOverScrollMode(ViewGroup.OVER_SCROLL_NEVER);
        tabStrip.setTextSize(getResources().getDimension(R.dimen.jkjH2Font));
        tabStrip.setTextColorResource(R.color.ajkBlueColor);
        // Called here and again in onViewCreated, after the pager has moved to currentTab.
        updateHasGotVisibility();

        return root;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new read task is started on each view creation, and onDestroy cancels the latest one.
        readTask = new ReadDatabaseTask();
        readTask.execute(1);
        viewPager.setCurrentItem(currentTab);
        updateHasGotVisibility();
        // Bound after setCurrentItem, so the initial page move fires none of the tracking calls in
        // the listener.
        bindPageListener();
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    @Override
    public void onResume() {
        // Runs on every resume, so returning from any screen opened here refetches the count.
        fetchLeftTime();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (readTask != null) {
            readTask.cancel(true);
        }
    }

    private void fetchLeftTime() {
        // Uses house type 2 in personal mode and 1 otherwise, the same value onClick passes as
        // "houseType" to the got-house list.
        DiscoveryProvider.getLeftTimes(Preference.getAccountId(), personalMode ? 2 : 1, 1, leftTimeCallback);
    }

    private void initLeftTimeCallback() {
        leftTimeCallback = new RequestCallback<LeftTimeResult>() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
            }

            @Override
            public void onSuccess(LeftTimeResult result) {
                // A result without data leaves the previous count on screen; errors only reach the
                // base callback.
                if (result.getData() != null) {
                    LeftTimeData data = result.getData();
                    hasGotHouseTv.setText("" + data.getRemain());
                }
            }
        };
    }

    public void bindPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {

                // Page 0 shows the got-house entry and page 1 hides it; page 1 exists only outside
                // personal mode.
                switch (i) {
                    case 0:
                        // depute tab
                        currentTab = 0;
                        hasGotHouseLayout.setVisibility(View.VISIBLE);
                        UserUtil.trackPageWithBp(LogAction.logCode2110001, LogAction.logCode2120000);
                        UserUtil.trackPageView(LogAction.logCode2120003);
                        break;
                    case 1: // personal tab
                        currentTab = 1;
                        hasGotHouseLayout.setVisibility(View.GONE);
                        UserUtil.trackPageWithBp(LogAction.logCode2120001, LogAction.logCode2110000);
                        UserUtil.trackPageView(LogAction.logCode2110003);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        // Clicks on any view other than the two registered layouts fall through and do nothing.
        if (id != R.id.block_rl) {
            if (id == R.id.has_got_house_rl) {
                UserUtil.trackPageView(LogAction.logCode2110008);
                Intent intent = LogUtils.createPageIdIntent(LogAction.logCode2110000);
                intent.putExtra("houseType", personalMode ? 2 : 1);
                intent.setClass(getContext(), ShowGotHouseListActivity.class);
                startActivity(intent);
                return;
            }
            return;
        }
        Intent intent;
        // Tapping the block row dismisses the first-visit reminder if it is still showing.
        if (remindLayout.isShown()) {
            remindLayout.setVisibility(View.GONE);
        }
        int currentItem = viewPager.getCurrentItem();
        // Only the logging codes differ between the two branches; both open
        // SetGatherRegionActivity.
        if (currentItem == 1) {
            UserUtil.trackPageView(LogAction.logCode2120004);
            intent = LogUtils.createPageIdIntent(LogAction.logCode2120000);
            intent.setClass(getContext(), SetGatherRegionActivity.class);
        } else {
            UserUtil.trackPageView(LogAction.logCode2110004);
            intent = LogUtils.createPageIdIntent(LogAction.logCode2110000);
            intent.setClass(getContext(), SetGatherRegionActivity.class);
        }
        // onActivityResult acts only on this request code 1 when it comes back with result code 2.
        intent.putExtra("massType", 1);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean fragmentAdded;
        if (requestCode == 1 && resultCode == 2) {
            if (!personalMode) {
                // All needed children must be attached, otherwise the result is dropped and the
                // tags stay as they were; personal mode checks only the depute page because
                // innerPersonFragment is null there.
                fragmentAdded = (isAdded() && innerDeputeFragment.isAdded() && innerPersonFragment.isAdded());
                if (fragmentAdded) {
                    // Names come from the "SUCESS_KEY" extra, the key
                    // BlockSelectFragment.buildResultIntent fills.
                    selectedBlockNames = data.getStringArrayListExtra("SUCESS_KEY");
                    showSelectedBlocks(selectedBlockNames);
                    RxBus.get().post(new RefreshFragmentsEvent());
                }
            } else {
                fragmentAdded = isAdded() && innerDeputeFragment.isAdded();
                if (fragmentAdded) {
                    selectedBlockNames = data.getStringArrayListExtra("SUCESS_KEY");
                    showSelectedBlocks(selectedBlockNames);
                    RxBus.get().post(new RefreshFragmentsEvent());
                }
            }
        }
    }

    /**
     * Static, so it is shared by every instance of this fragment and outlives each one;
     * refreshChildren redraws the tags from it.
     */
    static ArrayList<String> selectedBlockNames;

    public void refreshChildren() {
        if (innerDeputeFragment != null && innerDeputeFragment.isAdded()) {
            innerDeputeFragment.refresh();

            // showSelectedBlocks clears the tag view first, so running it once per child (twice
            // outside personal mode) leaves the same tags.
            showSelectedBlocks(selectedBlockNames);
        }
        if (innerPersonFragment != null && innerPersonFragment.isAdded()) {
            innerPersonFragment.refresh();

            showSelectedBlocks(selectedBlockNames);
        }
    }

    public void showSelectedBlocks(ArrayList<String> list) {
        // A null list, e.g. before any picker result, leaves the current tags in place.
        if (list == null) return;
        int size = list.size();
        if (size == 0) {
            // "全市" is added to the list itself, so it becomes a one-entry list and the next call
            // takes the else branch with the same single tag. When the list passed in is
            // selectedBlockNames, the static field changes too.
            list.add("全市");
            regionTagsView.removeAllViews();
            regionTagsView.addView(createRegionTab(list.get(0)));
        } else {
            regionTagsView.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                regionTagsView.addView(createRegionTab(list.get(i)));
            }
        }
    }

    public void updateHasGotVisibility() {
        // tabBaseIndex comes from the parent class; the got-house entry shows only while the pager
        // is on that page.
        if (viewPager.getCurrentItem() == tabBaseIndex) {
            hasGotHouseLayout.setVisibility(View.VISIBLE);
        } else {
            hasGotHouseLayout.setVisibility(View.GONE);
        }
    }
}
