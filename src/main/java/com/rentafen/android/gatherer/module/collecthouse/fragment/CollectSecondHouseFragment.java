/*
 * Hosts two inner list fragments in a ViewPager with a tab strip: the depute list at page 0 and
 * the personal list at page 1. It shows the chosen blocks as tabs in a word-wrap view, fetches a
 * remaining count from HouseApi on every resume and shows a reminder on first entry. Tapping the
 * block area opens SetGatherRegionActivity for a result. When that result has code 2, the returned
 * names replace the block tabs and both inner lists reload. Page changes update houseResourceType,
 * show the got-house area only on the first page and send tracking events.
 */
package com.rentafen.android.gatherer.module.collecthouse.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.SharedPrefs;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.LeftTimeData;
import com.rentafen.android.gatherer.http.result.LeftTimeResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.collecthouse.activity.MassHouseOuterFragment;
import com.rentafen.android.gatherer.module.collecthouse.activity.SetGatherRegionActivity;
import com.rentafen.android.gatherer.module.collecthouse.activity.ShowGotHouseListActivity;
import com.rentafen.android.gatherer.module.collecthouse.adapter.MassHousePagerAdapter;
import com.rentafen.android.gatherer.view.WordWrapView;
import com.rentafen.android.gatherer.view.tab.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class CollectSecondHouseFragment extends MassHouseOuterFragment implements View.OnClickListener {
    /**
     * Created in onCreate, so it already exists when onResume first calls getLeftTimes.
     */
    private ResponseCallback<LeftTimeResult> callback;
    private LinearLayout remindLl;
    private ImageView cancelIv;
    private RelativeLayout blockRl;
    private RelativeLayout hasGotHouseLayout;
    private TextView hasGotHouseNumTv;

    private ViewPager viewPage;
    private MassHousePagerAdapter pagerAdapter;
    private PagerSlidingTabStrip tabs;
    /**
     * Started in onViewCreated and cancelled in onDestroy so it does not outlive the fragment.
     */
    private MassHouseOuterFragment.ReadDatabaseTask task;

    private boolean IF_SCROLLED = false;
    protected CollectSecondHouseInnerDeputeFragment gatherHouseListDeputeInnerFragment;
    protected CollectSecondHouseInnerPersonFragment gatherHouseListPersonalInnerFragment;

    /**
     * Screen bounds of the block area, captured the first time the block list is shown;
     * coverImageShow sizes its overlay from it.
     */
    private Rect rect;
    /**
     * Page index to show when the view is created; setCurrentPage sets it beforehand, and
     * onPageSelected keeps it in step afterwards.
     */
    private int houseResourceType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createGetLeftTimesListener();//查看剩余抢单次数
        // The inherited listener's onShow runs when the block tabs finish showing. The
        // "firstEnterGatherHouseList" flag is set to 1 before the reminder appears, so it appears
        // only once per install of the stored prefs.
        listener = new MassHouseOuterFragment.OnBlockShowFinished() {
            @Override
            public void onShow() {
                if (SharedPrefs.getInt("firstEnterGatherHouseList", 0) == 0) {
                    SharedPrefs.putInt("firstEnterGatherHouseList", 1);
                    rect = new Rect();
                    blockRl.getGlobalVisibleRect(rect);
                    remindShow();
                }
            }
        };
    }
    /**
     * The close icon only hides the reminder; the flag was already set by the caller.
     */
    private void remindShow(){//首次进入收房提示
        remindLl.setVisibility(View.VISIBLE);
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remindLl.setVisibility(View.GONE);
            }
        });
    }
    public int getCurrentTab() {
        return viewPage.getCurrentItem();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_collect_second_house, container, false);
        // List order fixes page indexes: the depute list is page 0 and the personal list is page
        // 1, which getTabType and onPageSelected assume.
        List<MassHouseCollectInnerFragment> innerFragments = new ArrayList<>();
        gatherHouseListDeputeInnerFragment = new CollectSecondHouseInnerDeputeFragment();
        gatherHouseListPersonalInnerFragment = new CollectSecondHouseInnerPersonFragment();
        innerFragments.add(gatherHouseListDeputeInnerFragment);
        innerFragments.add(gatherHouseListPersonalInnerFragment);
        pagerAdapter = new MassHousePagerAdapter(getChildFragmentManager(),
                getContext(), getMassLableTab(1), innerFragments);

        viewPage = (ViewPager) layout.findViewById(R.id.pager);
        viewPage.setAdapter(pagerAdapter);

        blockRl = (RelativeLayout) layout.findViewById(R.id.block_rl);
        cancelIv = (ImageView) layout.findViewById(R.id.cancel_iv);
        remindLl = (LinearLayout) layout.findViewById(R.id.remind_ll);
        blockLayout = (WordWrapView) layout.findViewById(R.id.block_wwv);
        blockRl.setOnClickListener(this);
        hasGotHouseLayout = (RelativeLayout) layout.findViewById(R.id.has_got_house_rl);
        hasGotHouseLayout.setOnClickListener(this);
        hasGotHouseNumTv = (TextView) layout.findViewById(R.id.has_got_house_tv);
        tabs = (PagerSlidingTabStrip) layout.findViewById(R.id.tabs);
        tabs.setShouldExpand(true);
        tabs.setViewPager(viewPage);
        tabs.setOverScrollMode(View.OVER_SCROLL_NEVER);
        tabs.setTextSize(getResources().getDimension(R.dimen.jkjH2Font));
        tabs.setTextColorResource(R.color.ajkBlueColor);

        // Called here and again in onViewCreated, because the current page can change once
        // setCurrentItem runs there.
        ifBottomShow();
        return layout;
    }
    /**
     * Builds a vertical overlay on the window's decor view. A gray strip as tall as rect.top
     * covers everything above the block area. A transparent view of rect's height leaves the block
     * area visible. A gray column below it holds the two guide images. rect must already be
     * filled, and tapping the overlay removes it.
     */
    private void coverImageShow() {//显示引导图遮罩
        final FrameLayout decorView = (FrameLayout) getActivity().getWindow().getDecorView();
        final LinearLayout containerLayout = new LinearLayout(getContext());
        containerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        containerLayout.setOrientation(LinearLayout.VERTICAL);
        containerLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView imageView1 = new ImageView(getContext());
        ImageView imageView2 = new ImageView(getContext());
        ImageView imageView3 = new ImageView(getContext());
        ImageView imageView4 = new ImageView(getContext());
        imageView1.setImageResource(R.color.grayTransparent);
        imageView1.setLayoutParams(new LinearLayout.LayoutParams(rect.width(), rect.top));
        imageView4.setBackgroundResource(R.color.transparent);
        imageView4.setLayoutParams(new LinearLayout.LayoutParams(rect.width(), rect.height()));

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(rect.width(), LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setBackgroundResource(R.color.grayTransparent);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        imageView2.setImageResource(R.drawable.jd);
        imageView3.setImageResource(R.drawable.ts_caiji);

        linearLayout.addView(imageView2);
        linearLayout.addView(imageView3);

        containerLayout.addView(imageView1);
        containerLayout.addView(imageView4);
        containerLayout.addView(linearLayout);
        decorView.addView(containerLayout);

        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decorView.removeView(containerLayout);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        task = new ReadDatabaseTask();
        // Starts the inherited database task with argument 1.
        task.execute(1);

        // The page listener is added only afterwards by setLog, so this initial page switch sends
        // no tracking event.
        viewPage.setCurrentItem(houseResourceType);
        ifBottomShow();
        setLog();
    }

    public void setCurrentPage(int houseResourceType){
        this.houseResourceType = houseResourceType;
    }
    @Override
    public void onResume() {
        // Refreshes the remaining count each time the fragment comes back to the foreground.
        getLeftTimes();
        super.onResume();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if (task != null) {
            task.cancel(true);
        }
    }


    private void getLeftTimes() {//取得剩余抢单次数
        HouseApi.getLeftTimes(SharedPrefs.getAccountId(), callback);
    }

    /**
     * Errors are ignored, so the count keeps its previous text. A successful result with data
     * shows remain; it is concatenated with "" so setText receives a string rather than an int,
     * which TextView would treat as a resource id.
     */
    private void createGetLeftTimesListener() {
        callback = new ResponseCallback<LeftTimeResult>() {
            @Override
            public void onResponse(BaseResult result) {
                handleResult((LeftTimeResult) result);
            }

            @Override
            public void onErrorResponse() {
            }

            public void handleResult(LeftTimeResult leftTimeResult) {
                if (leftTimeResult.isSuccess() && leftTimeResult.getData() != null) {
                    LeftTimeData leftTimeData = leftTimeResult.getData();
                    hasGotHouseNumTv.setText(leftTimeData.getRemain() + "");
                }
            }
        };
    }

    public void setLog(){
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Only pages 0 and 1 are handled; other positions change nothing.
            @Override
            public void onPageSelected(int position) {

                switch (position) {
                    case 0:
                        houseResourceType = 0;
                        hasGotHouseLayout.setVisibility(View.VISIBLE);
                        EventTracker.trackPageSwitch(TrackEvents.DEPUTE_PAGE_ENTER, TrackEvents.PUBLIC_PAGE);
                        EventTracker.trackEvent(TrackEvents.DEPUTE_TAB_CLICK);
                        break;
                    case 1:
                        houseResourceType = 1;
                        hasGotHouseLayout.setVisibility(View.GONE);
                        EventTracker.trackPageSwitch(TrackEvents.PUBLIC_PAGE_ENTER, TrackEvents.DEPUTE_PAGE);
                        EventTracker.trackEvent(TrackEvents.PUBLIC_TAB_CLICK);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 获取到的是公盘或者是委托单
     * @return 1 委托单 2公盘
     */
    public int getTabType() {
        // Any page other than 1, including 0, gives type 1.
        int type = 1;
        switch (viewPage.getCurrentItem()) {
            case 1:
                type = 2;
                break;
            default:
                break;
        }
        return type;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both branches open the same activity with massType 1 and request code 1; they differ
            // only in the tracking event and the page tag on the intent.
            case R.id.block_rl://选择区域，商圈
                if (remindLl.isShown()) {//是否显示首次引导
                    remindLl.setVisibility(View.GONE);
                }
                Intent intent;
                if (viewPage.getCurrentItem() == 1) {//公盘点击统计
                    EventTracker.trackEvent(TrackEvents.PUBLIC_BLOCK_CLICK);
                    intent = IntentFactory.createIntent(TrackEvents.PUBLIC_PAGE);
                    intent.setClass(getContext(), SetGatherRegionActivity.class);
                } else {//委托单点击统计
                    EventTracker.trackEvent(TrackEvents.DEPUTE_BLOCK_CLICK);
                    intent = IntentFactory.createIntent(TrackEvents.DEPUTE_PAGE);
                    intent.setClass(getContext(), SetGatherRegionActivity.class);
                }
                intent.putExtra("massType", 1);
                startActivityForResult(intent, 1);
                break;
            case R.id.has_got_house_rl://已抢到单，跳转页面
                EventTracker.trackEvent(TrackEvents.GOT_HOUSE_CLICK);
                intent = IntentFactory.createIntent(TrackEvents.DEPUTE_PAGE);
                intent.setClass(getContext(), ShowGotHouseListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Only request code 1 with result code 2 is handled. The list of names is read under
     * "SUCESS_KEY", the key BlockSelectFragment.submit writes. Both inner fragments must be
     * attached before they are refreshed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case 2:
                        if (isAdded() && gatherHouseListDeputeInnerFragment.isAdded()
                            && gatherHouseListPersonalInnerFragment.isAdded()) {
                            setSelectRegions(data.getStringArrayListExtra("SUCESS_KEY"));
                            gatherHouseListDeputeInnerFragment.refresh();
                            gatherHouseListPersonalInnerFragment.refresh();
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null list leaves the tabs unchanged. An empty list gets one fixed label added to the
     * caller's own list, and that single label is shown. Otherwise the tabs are rebuilt with one
     * tab per name, in list order.
     */
    public void setSelectRegions(ArrayList<String> to) {
        if (to != null) {
            if (to.size() == 0) {
                to.add("全市");
                blockLayout.removeAllViews();
                blockLayout.addView(getRadioTab(to.get(0)));
            } else {
                blockLayout.removeAllViews();
                for (int i = 0; i < to.size(); i++) {
                    blockLayout.addView(getRadioTab(to.get(i)));
                }
            }
        }
    }
    /**
     * The got-house area shows only on the inherited left-tab index, matching what onPageSelected
     * does for page 0.
     */
    public void ifBottomShow(){
        if (viewPage.getCurrentItem() == TAB_INDEX_LEFT) {
            hasGotHouseLayout.setVisibility(View.VISIBLE);
        } else {
            hasGotHouseLayout.setVisibility(View.GONE);
        }
    }
}
