/*
 * Base match screen for one listing: a fixed-size list of system recommendations sits above a
 * paged list of broker matches, both inside one scroll view. onCreateView reads the listing id
 * from the "resourceid" argument, then builds the views and adapters, then sends both requests;
 * subclasses supply the adapter and the two network calls through the abstract methods. The system
 * request asks once for 3 rows, while the broker request pages on curPage, which subclasses
 * advance with pageIncrement. InnerScrollViewListener requests the next broker page when the
 * scroll view reaches its bottom, and the showLoading flag keeps the requests from overlapping.
 */
package com.rentafen.android.gatherer.module.ping.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.ping.adapter.PingMatchRecommendBaseListAdapter;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.photoview.EnhancedScrollView;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshBase;
import com.rentafen.android.thirdpart.pullrefresh.internal.LoadingLayout;
import com.rentafen.android.thirdpart.pullrefresh.internal.RotateLoadingLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 评盘匹配页的基类：系统推荐列表与经纪人列表
 */
public abstract class MyPingMatchBaseFragment<T> extends BaseFragment {

    /**
     * Nested scrolling is turned off for both lists, so the outer scroll view alone does the
     * scrolling and its bottom check can drive paging.
     */
    private RecyclerView system_recommend_recyclerview;
    private RecyclerView corp_recyclerview;

    private RelativeLayout system_recommend_title_relativelayout;
    private EnhancedScrollView main_scrollview;
    private LinearLayout load_data_linearlayout;
    private LinearLayout none_data_linearlayout;
    private LoadingLayout load_data_layout;
    private PingMatchRecommendBaseListAdapter matchSystemListAdapter;
    private PingMatchRecommendBaseListAdapter matchBrokerListAdapter;
    /**
     * Backing lists handed to the adapters in initViews. Subclasses append to these same instances
     * through the getters and then notify, so replacing them through the setters would detach them
     * from the adapters.
     */
    private List<T> systemData;
    private List<T> brokerData;
    /**
     * Number of broker pages loaded so far. Requests always ask for curPage + 1, so the first
     * request asks for page 1.
     */
    private int curPage = 0;
    /**
     * Listing id from the arguments, or 0 when it is absent. It is sent with both requests and
     * given to both adapters.
     */
    private long resId = 0;


    /**
     * True while a broker page is loading; the scroll listener checks it so that reaching the
     * bottom again does not send a second request.
     */
    private boolean showLoading = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_ping_match, container, false);

        Bundle bundle = getArguments();
        if(bundle!=null){
            // resId must be read before initViews and initData, because the adapters and the first
            // requests use it.
            if(bundle.containsKey("resourceid")){
                resId = bundle.getLong("resourceid");
            }
            logOnView(bundle);
        }
        initViews(view);
        initData();
        return view;
    }

    private void initViews(View v) {
        system_recommend_recyclerview = (RecyclerView) v.findViewById(R.id.system_recommend_recyclerview);
        corp_recyclerview = (RecyclerView) v.findViewById(R.id.corp_recyclerview);
        system_recommend_recyclerview.setNestedScrollingEnabled(false);
        corp_recyclerview.setNestedScrollingEnabled(false);

        system_recommend_title_relativelayout = (RelativeLayout) v.findViewById(R.id.system_recommend_title_relativelayout);
        main_scrollview = (EnhancedScrollView) v.findViewById(R.id.main_scrollview);
        load_data_linearlayout = (LinearLayout) v.findViewById(R.id.load_data_linearlayout);
        none_data_linearlayout = (LinearLayout) v.findViewById(R.id.none_data_linearlayout);
        systemData = new ArrayList<T>();
        brokerData = new ArrayList<T>();

        // Two separate adapter instances from the same factory, one for each list, each bound to
        // its own data list.
        matchSystemListAdapter = createListAdapter(getActivity());
        matchBrokerListAdapter = createListAdapter(getActivity());

        matchBrokerListAdapter.setResId(resId);
        matchSystemListAdapter.setResId(resId);

        matchSystemListAdapter.setData(systemData);
        matchBrokerListAdapter.setData(brokerData);

        // The footer spinner is styled from the pull-to-refresh attributes. The TypedArray is
        // recycled as soon as the layout has been built.
        TypedArray arr = getContext().obtainStyledAttributes(null, R.styleable.PullToRefresh);
        load_data_layout = createLoadingLayout(getContext(), PullToRefreshBase.Mode.PULL_FROM_END, arr);
        arr.recycle();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        load_data_linearlayout.addView(load_data_layout, params);

    }

    private void initData() {
        LinearLayoutManager systemLayoutMgr = new LinearLayoutManager(getContext());
        system_recommend_recyclerview.setLayoutManager(systemLayoutMgr);
        system_recommend_recyclerview.setAdapter(matchSystemListAdapter);

        corp_recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        corp_recyclerview.setAdapter(matchBrokerListAdapter);

        requestData();
    }

    /**
     * Appends system recommendations and reveals that section only when rows arrive; an empty
     * result leaves the section as the layout defines it.
     */
    public void activeSystemView(List<T> sources) {
        if (sources.size() > 0) {
            system_recommend_title_relativelayout.setVisibility(View.VISIBLE);
            system_recommend_recyclerview.setVisibility(View.VISIBLE);
            getSystemData().addAll(sources);
            getMatchSystemListAdapter().notifyDataSetChanged();
        }
    }


    private void requestData() {
        reqquestSystemData();
        reqquestBrokerData();
    }


    /**
     * Builds the next broker page request (resource_type 2, page curPage + 1). Load-more is only
     * logged after the first page, and any empty view is hidden before the call goes out.
     */
    public void reqquestBrokerData() {
        Map<String, Object> params = HouseConstantUtil.buildBaseParams();
        params.put("resource_type", 2);
        params.put("resource_id", resId);
        params.put("page", curPage + 1);
        if (curPage > 0) {
            logLoadMore(curPage + 1);
        }
        showNoneView(false);
        requestBroker(params, curPage + 1);

    }

    public abstract void requestBroker(Map<String, Object> params, final int offset);

    public abstract void requestSystem(Map<String, Object> params, final int offset);

    protected LoadingLayout createLoadingLayout(Context context, PullToRefreshBase.Mode mode, TypedArray attrs) {
        LoadingLayout layout = new RotateLoadingLayout(context, mode, PullToRefreshBase.Orientation.VERTICAL, attrs);
        // Starts invisible; showLoadingView toggles it and hides it with GONE.
        layout.setVisibility(View.INVISIBLE);
        return layout;
    }


    public void showNoneView(boolean isShow) {
        if (isShow) {
            none_data_linearlayout.setVisibility(View.VISIBLE);
        } else {
            none_data_linearlayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the flag that guards paging and shows or hides both the spinner and its container.
     * Subclasses must call it with false when a broker request ends, or paging stays blocked.
     */
    public void showLoadingView(boolean isShow) {
        showLoading = isShow;
        if (isShow) {
            load_data_layout.refreshing();
            load_data_layout.setVisibility(View.VISIBLE);
            load_data_linearlayout.setVisibility(View.VISIBLE);
        } else {
            load_data_layout.setVisibility(View.GONE);
            load_data_linearlayout.setVisibility(View.GONE);
        }
    }

    public class InnerScrollViewListener implements EnhancedScrollView.ScrollTouchListener {

        @Override
        public void onScrollChanged(int scrollXDistance, int scrollYDistance, int oldScrollXDistance, int oldScrollYDistance) {
            // 滚动到底部且未在加载时，加载下一页经纪人数据
            if (main_scrollview.getHeight() == main_scrollview.getChildAt(0).getHeight() - main_scrollview.getScrollY() && !showLoading
                    && getBrokerData().size() > 0) {
                showLoadingView(true);
                reqquestBrokerData();
            }

        }

        @Override
        public boolean dispatchEvent(MotionEvent ev) {
            return false;
        }
    }

    public PingMatchRecommendBaseListAdapter getMatchSystemListAdapter() {
        return matchSystemListAdapter;
    }

    public void setMatchSystemListAdapter(PingMatchRecommendBaseListAdapter matchSystemListAdapter) {
        this.matchSystemListAdapter = matchSystemListAdapter;
    }

    public PingMatchRecommendBaseListAdapter getMatchBrokerListAdapter() {
        return matchBrokerListAdapter;
    }

    public void setMatchBrokerListAdapter(PingMatchRecommendBaseListAdapter matchBrokerListAdapter) {
        this.matchBrokerListAdapter = matchBrokerListAdapter;
    }

    public List<T> getSystemData() {
        return systemData;
    }

    public void setSystemData(List<T> systemData) {
        this.systemData = systemData;
    }

    /**
     * Advances the broker page count; subclasses call it only after a non-empty page, so an empty
     * page is asked for again.
     */
    public void pageIncrement() {
        curPage++;
    }

    public abstract PingMatchRecommendBaseListAdapter createListAdapter(Context context);

    /**
     * System recommendations are asked for with resource_type 1 and a page size of 3, and only
     * once, from requestData.
     */
    private void reqquestSystemData() {
        Map<String, Object> params = HouseConstantUtil.buildBaseParams();
        params.put("resource_type", 1);
        params.put("resource_id", resId);
        params.put("pagesize", 3);
        requestSystem(params, curPage + 1);
    }


    public List<T> getBrokerData() {
        return brokerData;
    }

    public void setBrokerData(List<T> brokerData) {
        this.brokerData = brokerData;
    }

    private void logOnView(Bundle bundle)
    {
        EventTracker.logPageView(TrackEvents.MY_PING_MATCH_VIEW, IntentFactory.buildLogParams(bundle));
    }

    public void logLoadMore(int page)
    {
        EventTracker.logEventWithNote(TrackEvents.MY_PING_MATCH_LOAD_MORE,""+page);

    }
}
