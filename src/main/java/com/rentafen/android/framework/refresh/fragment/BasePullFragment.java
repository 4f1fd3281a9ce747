/*
 * Fragment whose whole view is one XRefreshView, created in onCreate so its settings apply before
 * any view exists. init sets a custom header, enables pull refresh, pull load and auto load-more,
 * and routes each XRefreshView listener callback to an abstract hook. Subclasses add their list
 * through addView and call resetRefreshView to stop any running refresh or load-more. Through
 * BaseRefreshFragment it inherits the lazy-load flags, with a loadData that does nothing.
 */
package com.rentafen.android.framework.refresh.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;
import com.rentafen.android.framework.refresh.view.RefreshHeader;

public abstract class BasePullFragment extends BaseRefreshFragment {

    /**
     * Created once in onCreate and returned by every onCreateView, so the same instance is reused
     * if the view is rebuilt.
     */
    public XRefreshView xRefreshView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        xRefreshView = new XRefreshView(getContext());
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return xRefreshView;
    }

    private void init() {
        xRefreshView.setCustomHeaderView(new RefreshHeader(getContext()));
        // These setters run from onCreate, so a subclass that overrides them sees xRefreshView
        // already created but its own fields not yet read from the view.
        setMoveForHorizontal(true);

        setPullLoadEnable(true);
        setAutoLoadMore(true);
        xRefreshView.setPinnedTime(700);
        xRefreshView.enableEmptyView(true);



        bindXRefreshListener();
    }

    private void bindXRefreshListener() {
        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            /**
             * 刷新回调
             */
            @Override
            public void onRefresh() {
                onXRefresh();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                onLoadMoreState(isSilence);
            }

            @Override
            public void onRefresh(boolean isFirst) {
                // The boolean form of onRefresh is routed to onAutoLoadMoreState, not onXRefresh.
                onAutoLoadMoreState(isFirst);
            }

            /**
             * header滚动回调
             */
            @Override
            public void onHeaderMove(double moveYRatio, int moveYValue) {
                onHeaderMoved(moveYRatio, moveYValue);
            }

        });
    }

    /**
     * 设置自动最下面的cell出现的时候，自动加载更多
     */
    public void setAutoLoadMore(boolean enable) {
        xRefreshView.setAutoLoadMore(enable);
    }

    /**
     * 设置上拉刷新和下拉加载，回弹时可不可以水平移动
     * @param moveForHorizontal true为可以移动， false为不可以移动
     */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        xRefreshView.setMoveForHorizontal(moveForHorizontal);
    }

    /**
     * 设置下拉刷新和上拉加载的状态
     */
    public void setPullLoadEnable(boolean enable) {
        // One flag controls both directions: pull-up load and pull-down refresh are enabled or
        // disabled together.
        xRefreshView.setPullLoadEnable(enable);
        xRefreshView.setPullRefreshEnable(enable);
    }

    /**
     * 让像listview这样的view添加到xrefreshview中
     */
    public void addView(View view) {
        xRefreshView.addView(view);
    }

    /**
     * 重置XRefreshView, 让停止移动scrollview
     */
    public void resetRefreshView() {
        // Both stop calls are tried. If one throws, the pair is tried again in the opposite order,
        // and a second failure is ignored.
        try {
            if (xRefreshView != null) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
            }
        } catch (Exception it) {
            try {
                if (xRefreshView != null) {
                    xRefreshView.stopLoadMore();
                    xRefreshView.stopRefresh();
                }
            } catch (Exception exception) {
                // no-op.
            }
        }
    }

    public XRefreshView getXRefreshView() {
        return xRefreshView;
    }

    public abstract void onLoadMoreState(boolean isSilence);

    public abstract void onAutoLoadMoreState(boolean isFirst);

    public abstract void onHeaderMoved(double moveYRatio, int moveYValue);

    public abstract void onXRefresh();
}
