/*
 * Pull-to-refresh fragment that wraps a subclass content view and uses one StateView as the empty
 * view for the loading and failed states, then loads page 1 once the activity exists. Every load
 * goes through loadPage. It checks the network, blocks overlapping loads with the loading flag,
 * records the page in Pager and calls the subclass loadData. The subclass must end each load with
 * onLoadFinished, which resets the pull view and clears the flag. Without that call, every later
 * refresh is ignored.
 */
package com.rentafen.android.framework.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.refresh.fragment.BasePullFragment;
import com.rentafen.android.framework.refresh.helper.Pager;
import com.rentafen.android.framework.refresh.view.StateView;
import com.rentafen.android.framework.utils.LogTool;
import com.rentafen.android.framework.utils.NetworkUtil;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 这是一个带刷新功能的Fragment基类
 * 使用时，子类需要实现内部的抽象方法: <br/>
 * a) {@code createContentView} 创建要显示的内容控件 <br/>
 * b) {@code loadData(int page)} 负责加载第{@code page}页的数据，最后记得回调 {@code onLoadFinished()} <br/>
 */
public abstract class BaseNetworkRefreshableFragment<T extends View> extends BasePullFragment {
    /**
     * Uses the runtime class, so log lines name the concrete subclass.
     */
    private final String TAG = getClass().getName();
    /**
     * 是否正在加载
     */
    private boolean loading = false;
    /**
     * 为true时下一次加载首页不显示loading状态
     */
    private boolean suppressLoadingState = false;

    /* 一些常用的组建 */
    private Pager pager;
    private StateView stateView;

    /**
     * 需要子类实现的部分
     */
    private T contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化分页设置
        pager = new Pager();
        //不限制最大页数
        pager.setMaxPage(Integer.MAX_VALUE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 加载布局
        View view = inflater.inflate(R.layout.base_network_refresh_fragment_layout, container, false);
        //注意空数据页和加载页都是用这个组建
        stateView = (StateView) view.findViewById(R.id.stateView);
        //初始化无网络点重试按钮监听
        initNoNetButton();
        // 展示内容
        contentView = createContentView(inflater, container, savedInstanceState);
        addView(contentView);

        //空布局设置为loading布局,作为内容布局
        getXRefreshView().setEmptyView(stateView);

        // The first page shows the loading state from the moment the view exists.
        stateView.setState(StateView.State.LOADING);

        // 最后应用父类的布局约束，主要控制pullrefresh
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts only after the view tree exists, since the offline path writes to
        // stateView.
        refresh();
    }

    /**
     * 点击重试刷新
     */
    private final View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            // If a load is already running, refresh returns early and the LOADING state stays
            // until that load finishes.
            stateView.setState(StateView.State.LOADING);
            refresh();
        }
    };

    private void initNoNetButton() {
        //无网络时点此重试
        ((TextView) stateView.findViewById(R.id.noNetButton)).setOnClickListener(retryListener);
    }

    /**
     * 重新加载第一页
     */
    public void refresh() {
        //加载第一页
        loadPage(1);
    }

    /**
     * 加载指定页，无网络时直接结束加载
     */
    private void loadPage(int page) {
        Context context = getContext();
        // Checked before the loading guard: when offline, onLoadFinished runs and clears the
        // loading flag even if an earlier load is still in flight.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            LogTool.i(TAG, "Page Loader error, network is not available!");
            // Only a failed start page switches to FAILED; a failed later page leaves the shown
            // content in place.
            if (page == pager.getStart()) {
                stateView.setState(StateView.State.FAILED);
            }
            onLoadFinished();
            return;
        }

        // 正在加载中则不重复加载
        if (isLoading()) {
            return;
        }
        setLoading(true);

        if (isFirstPage() && !suppressLoadingState) {
            stateView.setState(StateView.State.LOADING);
        }
        // Cleared on every load that passes both guards, whichever page it is.
        suppressLoadingState = false;

        //设置pager,以后但凡需要获取page，都从pager中获取
        pager.setCurrentPage(page);

        // From here the subclass owns the load, and isLoading stays true until it calls
        // onLoadFinished.
        loadData(page);
    }

    /**
     * 子类实现，加载第page页的数据
     *
     * @param page 页ID
     */
    public abstract void loadData(int page);

    /**
     * 不管是请求到数据的正常处理，还是失败的处理，还是responseCode和bizcode的处理，<br/>
     * 最后都是需要调用这个方法的
     */
    public void onLoadFinished() {
        // Runs for success, failure and the offline path alike, and resets the pull view before
        // the flag is cleared.
        resetRefreshView();

        setLoading(false);
    }


    /**
     * 子类实现，创建要显示的内容控件
     */
    public abstract T createContentView(LayoutInflater inflater,
                                        ViewGroup container,
                                        Bundle savedInstanceState);


    /**
     * 获取当前页 <br/>
     * request page 说的是将要请求的页，而不是已经请求成功的页
     */
    public int getCurrentPage() {
        // Holds the page last passed to loadPage, even if that request failed.
        return pager.getCurrentPage();
    }

    public boolean isFirstPage() {
        return getCurrentPage() == 1;    //第一页
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }


}
