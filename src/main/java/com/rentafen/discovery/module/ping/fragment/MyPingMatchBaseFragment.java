/*
 * Builds a two-section match screen for one resource: a short system recommendation list
 * (resource_type 1, page size 3) and a paged list (resource_type 2), each in its own RecyclerView
 * with an adapter from createAdapter. onCreateView reads "resourceid", bindViews creates the item
 * lists and adapters, and initData attaches them and fires both requests. Subclasses implement
 * requestSystemPage and requestCorpPage and report results back through addSystemItems,
 * getCorpItems with getCorpAdapter, advancePage, setLoading and setNoDataVisible. pageIndex counts
 * paged-list pages that returned items, and each request asks for pageIndex + 1.
 */
package com.rentafen.discovery.module.ping.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.view.photoview.EnhancedScrollView;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshBase;
import com.rentafen.android.thirdpart.pullrefresh.internal.LoadingLayout;
import com.rentafen.android.thirdpart.pullrefresh.internal.RotateLoadingLayout;
import com.rentafen.discovery.R;
import com.rentafen.discovery.module.ping.adapter.PingMatchRecommendBaseListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class MyPingMatchBaseFragment<T> extends BaseFragment {

    private RecyclerView systemRecommendList;
    private RecyclerView corpList;
    private PingMatchRecommendBaseListAdapter systemAdapter;
    private List<T> systemItems;



    private RelativeLayout recommendTitleLayout;

    private EnhancedScrollView mainScrollView;
    private LinearLayout loadDataContainer;
    private LinearLayout noDataLayout;

    private PingMatchRecommendBaseListAdapter corpAdapter;

    private List<T> corpItems;
    private LoadingLayout loadingLayout;
    /**
     * Only advancePage raises this, so it counts pages that returned items; loadCorpList asks for
     * the page after it.
     */
    private int pageIndex = 0;
    /**
     * Mirrors the last value passed to setLoading.
     */
    private boolean loading = false;
    /**
     * Stays 0 when there are no arguments or no "resourceid" key; it is sent as resource_id in
     * both requests and given to both adapters.
     */
    private long resourceId = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_ping_match, container, false);
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("resourceid")) {
                resourceId = args.getLong("resourceid");

            }
            // Entry is logged whenever arguments exist, even when they carry no resource id.
            logEnter(args);
        }
        // bindViews must run before initData, which attaches the adapters and starts the requests
        // that fill the lists created there.
        bindViews(view);
        initData();
        return view;
    }

    private void bindViews(View view) {
        systemRecommendList = (RecyclerView) view.findViewById(R.id.system_recommend_recyclerview);
        corpList = (RecyclerView) view.findViewById(R.id.corp_recyclerview);
        // Nested scrolling is turned off on both lists, so the outer scroll view does the
        // scrolling for the whole screen.
        systemRecommendList.setNestedScrollingEnabled(false);
        corpList.setNestedScrollingEnabled(false);
        recommendTitleLayout = (RelativeLayout) view.findViewById(R.id.system_recommend_title_relativelayout);
        mainScrollView = (EnhancedScrollView) view.findViewById(R.id.main_scrollview);
        loadDataContainer = (LinearLayout) view.findViewById(R.id.load_data_linearlayout);
        noDataLayout = (LinearLayout) view.findViewById(R.id.none_data_linearlayout);


        //原始的数据
        systemItems = new ArrayList<T>();
        corpItems = new ArrayList<T>();

        // Each list gets its own adapter instance, and both are handed the same resource id; the
        // lists given to setData are the ones subclasses reach through getSystemItems and
        // getCorpItems.
        systemAdapter = createAdapter(getActivity());
        corpAdapter = createAdapter(getActivity());
        corpAdapter.setCorpResourceId(resourceId);
        systemAdapter.setCorpResourceId(resourceId);


        systemAdapter.setData(systemItems);
        corpAdapter.setData(corpItems);


        // The loading row is built from the PullToRefresh style attributes, which are recycled
        // straight after, and is appended to loadDataContainer so setLoading can show or hide it.
        TypedArray a = getContext().obtainStyledAttributes(null, R.styleable.PullToRefresh);
        loadingLayout = createLoadingLayout(getContext(), PullToRefreshBase.Mode.PULL_FROM_END, a);
        a.recycle();
        LinearLayout.LayoutParams loadingParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        loadDataContainer.addView(loadingLayout, loadingParams);


    }


    private void initData() {
        systemRecommendList.setLayoutManager(new LinearLayoutManager(getContext()));
        systemRecommendList.setAdapter(systemAdapter);

        corpList.setLayoutManager(new LinearLayoutManager(getContext()));
        corpList.setAdapter(corpAdapter);

        loadAllData();
    }

    /**
     * An empty result changes nothing, so the title and list keep their layout visibility; a
     * non-empty one shows both and appends the items.
     */
    public void addSystemItems(List<T> items) {
        if (items.size() > 0) {
            recommendTitleLayout.setVisibility(View.VISIBLE);
            systemRecommendList.setVisibility(View.VISIBLE);
            getSystemItems().addAll(items);
            getSystemAdapter().notifyDataSetChanged();
        }
    }

    private void loadAllData() {
        //系统比配
        loadSystemRecommend();
        loadCorpList();
    }


    public void setNoDataVisible(boolean isVisible) {
        if (isVisible) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }


    public void setLoading(boolean isLoading) {
        loading = isLoading;
        // Starting the refreshing animation and showing the container go together; clearing hides
        // both the row and its container.
        if (isLoading) {
            loadingLayout.refreshing();
            loadingLayout.setVisibility(View.VISIBLE);
            loadDataContainer.setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
            loadDataContainer.setVisibility(View.GONE);
        }
    }


    protected LoadingLayout createLoadingLayout(Context context, PullToRefreshBase.Mode mode, TypedArray attrs) {
        LoadingLayout layout = new RotateLoadingLayout(context, mode, PullToRefreshBase.Orientation.VERTICAL, attrs);
        // The layout starts invisible until setLoading shows it.
        layout.setVisibility(View.INVISIBLE);
        return layout;
    }

    public void loadCorpList() {
        Map<String, Object> requestParams = HouseConstantUtil.createAccountParams();
        requestParams.put("resource_type", 2);
        requestParams.put("resource_id", resourceId);
        // For example, with pageIndex 2 this requests page 3 and logs a load-more for 3; the first
        // request, at pageIndex 0, asks for page 1 and is not logged.
        requestParams.put("page", pageIndex + 1);
        if (pageIndex > 0) {
            logPageLoad(pageIndex + 1);
        }
        // The no-data view is hidden before each request; the subclass callback shows it again
        // only if the list is still empty.
        setNoDataVisible(false);
        requestCorpPage(requestParams, pageIndex + 1);
    }


    /**
     * Subclasses call this only when a page returned items, so after an empty or failed page the
     * same page number is requested next time.
     */
    public void advancePage() {
        pageIndex++;
    }


    private void loadSystemRecommend() {
        Map<String, Object> requestParams = HouseConstantUtil.createAccountParams();
        requestParams.put("resource_type", 1);
        requestParams.put("resource_id", resourceId);
        // The system request sends a fixed pagesize of 3 and no "page" parameter; the page number
        // passed alongside is pageIndex + 1.
        requestParams.put("pagesize", 3);
        requestSystemPage(requestParams, pageIndex + 1);
    }

    public PingMatchRecommendBaseListAdapter getSystemAdapter() {
        return systemAdapter;
    }

    public PingMatchRecommendBaseListAdapter getCorpAdapter() {
        return corpAdapter;
    }

    public List<T> getSystemItems() {
        return systemItems;
    }

    public List<T> getCorpItems() {
        return corpItems;
    }

    private void logEnter(Bundle args) {
        UserUtil.trackPageWithBp(LogAction.MY_PING_MATCH_ENTER, LogUtils.getBp(args));
    }


    public void logPageLoad(int page) {
        UserUtil.trackPageWithVpid(LogAction.MY_PING_MATCH_LOAD_MORE, page + "");
    }


    /**
     * Subclasses supply the adapter type and the two fetches; each fetch must feed its results
     * back through the helpers above.
     */
    public abstract PingMatchRecommendBaseListAdapter createAdapter(Context context);

    public abstract void requestCorpPage(Map<String, Object> requestParams, int pageId);

    public abstract void requestSystemPage(Map<String, Object> requestParams, int pageId);
}
