/*
 * Base for paged network lists: a StateView with a loading, failed or success state wraps a
 * pull-to-refresh view supplied by the subclass. The first page, pull gestures, the retry button
 * and last-item scrolling all go through loadPage, which checks the network, drops calls while a
 * load is running, records the page and calls the subclass's requestData. The subclass reports the
 * outcome through onLoadSuccess or onLoadFailed, for example via
 * RefreshableFragmentRequestCallback. These stop the refresh animation, clear the loading flag,
 * and switch the StateView only for the first page. The pager, loading and refreshing fields are
 * shared across all these paths.
 */
package com.rentafen.android.framework.refresh.fragment;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.base.BaseApplication;
import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.refresh.helper.Pager;
import com.rentafen.android.framework.refresh.view.StateView;
import com.rentafen.android.framework.utils.LogTool;
import com.rentafen.android.framework.utils.NetworkUtil;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshAdapterViewBase;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshBase;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 列表页面基类
 */

public abstract class BaseNetworkRefreshableFragment<T extends PullToRefreshAdapterViewBase> extends BaseFragment {

    /**
     * getClass() gives the runtime subclass, so log lines name the concrete fragment.
     */
    private final String TAG = getClass().getName();

    /** 当前页码 */
    private Pager pager;
    /** 请求状态 */
    private boolean loading = false;
    /**
     * Set by pull gestures so that loadPage skips the full-screen LOADING state while the pull
     * header already shows progress. loadPage clears it once a request starts.
     */
    private boolean refreshing = false;
    /** 刷新模式 */
    private PullMode pullMode = PullMode.PULL_START;

    /** 列表主view */
    private T refreshView;

    /** 状态显示 */
    private StateView stateView;

    public enum PullMode {
        /** 只能下拉刷新 */
        PULL_START,
        /** 只能上拉加载，无下拉刷新 */
        PULL_END,
        /** 上下文拉都可以 */
        PULL_BOTH,
        /** 下拉刷新和自动加载 */
        PULL_BOTH_AUTO_END,
        /** 禁用PullLayout */
        PULL_NONE,
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pager = new Pager();
        // With Integer.MAX_VALUE as the limit, the pager puts no practical cap on how many pages
        // can load.
        pager.setMaxPage(Integer.MAX_VALUE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.base_network_refresh_fragment_layout, container, false);

        stateView = (StateView) rootView.findViewById(R.id.stateView);
        bindRetryButton();
        // stateView must already be found here, because attachRefreshView registers the refresh
        // view as its success view.
        attachRefreshView(createRefreshView(inflater, container, savedInstanceState));
        // pullMode is read only here, so setPullMode takes effect only if called before
        // onCreateView.
        applyPullMode();

        stateView.setState(StateView.State.LOADING);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first request starts only after the view hierarchy exists, because loadPage uses
        // stateView and refreshView.
        loadFirstPage();
    }


    //--------------------------------------
    // Managing the RefreshView.
    //--------------------------------------
    /**
     * 绑定重试点击事件
     */
    private void bindRetryButton() {
        TextView retryBtn = (TextView) stateView.findViewById(R.id.noNetButton);
        retryBtn.setOnClickListener(retryClickListener);
    }

    private final View.OnClickListener retryClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            // Shows the pull header's spinner as well as the LOADING state while the first page is
            // retried.
            refreshView.setRefreshing();
            stateView.setState(StateView.State.LOADING);
            loadFirstPage();
        }
    };

    private void attachRefreshView(T refreshableView) {
        if (refreshableView == null) {
            throw new IllegalArgumentException(TAG + ": RefreshableView must be not null.");
        }

        refreshView = refreshableView;
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Marks this as a pull-driven load so the first-page reload keeps the list visible
                // instead of switching to LOADING.
                refreshing = true;

                // Formats the current time with date and time, abbreviated, as the header's
                // last-updated text.
                String label = DateUtils.formatDateTime(BaseApplication.getInstance().getApplicationContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                loadFirstPage();

                onRefreshStarted();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                refreshing = true;
                // onPageChanged below reads the current page after loadNextPage, so it reports the
                // page just requested. If no request started, it reports the page that was current
                // before.
                loadNextPage();
                onPageChanged(pager.getCurrentPage());
            }

        });

        // The StateView shows this refresh view when its state is SUCCESS.
        stateView.setSuccessView(refreshView);
    }

    /**
     * Static nested class holding an explicit fragment reference. Results are forwarded only while
     * the fragment still has an activity, so callbacks arriving after detach do not touch its
     * views.
     */
    public static class RefreshableFragmentRequestCallback<R extends BaseResult> extends RequestCallback<R> {

        private BaseNetworkRefreshableFragment fragment;

        public RefreshableFragmentRequestCallback(BaseNetworkRefreshableFragment fragment) {
            this.fragment = fragment;
        }

        private boolean isFragmentAttached() {
            return fragment != null && fragment.getActivity() != null;
        }

        @Override
        public void onSuccess(R result) {
            if (isFragmentAttached())
                fragment.onLoadSuccess();
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            // The base error handling runs first, even when the fragment is already detached.
            super.onError(errorInfo);
            if (isFragmentAttached())
                fragment.onLoadFailed();
        }
    }

    //--------------------------------------
    // Extra methods
    //--------------------------------------

    /**
     * Creates your custom RefreshableView, for Example: PullToRefreshListView.
     */
    public abstract T createRefreshView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public StateView getStateView() {
        return stateView;
    }

    public void setPullMode(PullMode pullMode) {
        this.pullMode = pullMode;
    }

    public void setState(StateView.State state) {
        stateView.setState(state);
    }

    //--------------------------------------
    // Loading Schedule
    //--------------------------------------

    public void loadFirstPage() {
        loadPage(1);
    }

    public void loadNextPage() {
        // When no page is left, the pull is still ended: the flag is cleared and the footer
        // animation is stopped.
        if (pager.hasNext()) {
            loadPage(pager.next());
        } else {
            refreshing = false;
            refreshView.onRefreshComplete();
        }
    }

    /**
     * 已经pager.next() 预加载下一页
     */
    private void loadPage(int page) {
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            // 无网络提示
            LogTool.i(TAG, "Page Loader error, network is not available!");
            // 无网络且是第一页，则需要用户点击重试
            if (page == pager.getStart()) {
                stateView.setState(StateView.State.FAILED);
            }

            finishLoading();
            return;
        }

        // The network check comes before this guard, so an offline request still stops the running
        // animation even while another load is in progress.
        if (isLoading())
            return;

        setLoading(true);
        // Example: the first load from onActivityCreated has refreshing false, so the LOADING
        // screen shows. A pull-down reload has it true, so the list stays visible.
        if (isFirstPage() && (!refreshing))
            stateView.setState(StateView.State.LOADING);
        refreshing = false;

        // The page is recorded before the request, so isFirstPage and the failure rollback refer
        // to the requested page.
        pager.setCurrentPage(page);
        this.requestData(page);
    }

    public abstract void requestData(int page);


    /**
     * Expected after each requestData. Until this or onLoadFailed runs, loading stays true and
     * further loadPage calls are ignored.
     */
    public void onLoadSuccess() {
        finishLoading();

        if (isFirstPage()) {
            stateView.setState(StateView.State.SUCCESS);
        }
    }

    public void onLoadFailed() {
        finishLoading();

        if (isFirstPage()) {
            stateView.setState(StateView.State.FAILED);
            return;
        }

        // Steps the page back by one after a failed later page. Example: page 3 fails, the current
        // page returns to 2, and the next load-more asks for page 3 again.
        pager.setCurrentPage(pager.getCurrentPage() - 1);
    }

    private void finishLoading() {
        // Ends either pull animation, header or footer.
        refreshView.onRefreshComplete();
        setLoading(false);
    }

    //--------------------------------------
    // Callbacks
    //--------------------------------------

    public void onPageChanged(int page) {
    }

    public void onRefreshStarted() {
    }

    //--------------------------------------
    // Getters and Setters
    //--------------------------------------

    public int getCurrentPage() {
        return pager.getCurrentPage();
    }

    public boolean isFirstPage() {
        return getCurrentPage() == 1;
    }

    public boolean isLoading() {
        return loading;
    }

    protected void setLoading(boolean loading) {
        this.loading = loading;
    }

    private void applyPullMode() {
        // Set PullRefresh Mode.
        PullToRefreshBase.Mode mode = null;
        // Each of the five PullMode values is mapped here, so mode is always set when the switch
        // ends.
        switch (pullMode) {
            case PULL_START: {
                mode = PullToRefreshBase.Mode.PULL_FROM_START;
                break;
            }

            case PULL_END: {
                mode = PullToRefreshBase.Mode.PULL_FROM_END;
                break;
            }

            case PULL_BOTH: {
                mode = PullToRefreshBase.Mode.BOTH;
                break;
            }

            case PULL_NONE: {
                mode = PullToRefreshBase.Mode.DISABLED;
                break;
            }

            // The pull gesture works from the start only; reaching the last item loads the next
            // page.
            case PULL_BOTH_AUTO_END: {
                mode = PullToRefreshBase.Mode.PULL_FROM_START;
                if (refreshView != null) {
                    // Scrolling to the last item acts like a pull-up: refreshing is set so the
                    // page loads without the LOADING screen.
                    refreshView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

                        @Override
                        public void onLastItemVisible() {
                            refreshing = true;
                            loadNextPage();
                        }
                    });
                }
                break;
            }

        }

        if (refreshView != null) {
            refreshView.setMode(mode);
        }
    }

    public Pager getPager() {
        return pager;
    }
}
