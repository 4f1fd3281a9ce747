// Stand-in for the pull-to-refresh library's XRefreshView: a FrameLayout holding one content view
// (a list) plus an optional header, footer and empty view. Pulling the content down past the
// header's height and releasing it (or startRefresh()) calls the listener's onRefresh; reaching the
// bottom of the content (automatic load-more), pulling it up, or notifyLoadMore() calls onLoadMore.
// stopRefresh()/stopLoadMore() end those states.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.andview.refreshview.callback.IFooterCallBack;
import com.andview.refreshview.callback.IHeaderCallBack;

public class XRefreshView extends FrameLayout {

    public interface XRefreshViewListener {
        /** Old form of the refresh callback, still called. */
        void onRefresh();

        /** @param isPullDown true when a pull gesture started the refresh, false for startRefresh/auto refresh */
        void onRefresh(boolean isPullDown);

        /** @param isSilence true when it started by reaching the bottom, without a pull-up */
        void onLoadMore(boolean isSilence);

        /** @param headerMovePercent pulled distance divided by the header's height */
        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    }

    /** Pull distance that counts as "ready" when there is no header to measure. */
    private static final int DEFAULT_THRESHOLD_DP = 60;

    private View headerView;
    private View footerView;
    private View contentView;
    private View emptyView;
    private XRefreshViewListener listener;

    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean autoRefresh;
    private boolean autoLoadMore = true;
    private boolean moveForHorizontal;
    private int pinnedTime;
    private boolean emptyViewShowing;

    private boolean refreshing;
    private boolean loading;
    private long lastRefreshTime = -1;

    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastY;
    /** Content offset in pixels: positive while pulled down, negative while pulled up. */
    private int offset;
    private boolean dragging;
    private boolean pullingDown;

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (autoLoadMore && contentView != null && !contentView.canScrollVertically(1)
                    && contentView.canScrollVertically(-1)) {
                startLoadMore(true);
            }
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---- configuration ----

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (footerView != null) {
            ((IFooterCallBack) footerView).show(enable);
            if (enable && !autoLoadMore) {
                ((IFooterCallBack) footerView).callWhenNotAutoLoadMore(this);
            }
        }
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
        if (autoRefresh && isAttachedToWindow()) {
            startRefresh();
        }
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
        if (footerView != null && pullLoadEnable && !autoLoadMore) {
            ((IFooterCallBack) footerView).callWhenNotAutoLoadMore(this);
        }
    }

    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    /** How long, in ms, the header stays showing its finished state after stopRefresh. */
    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = Math.max(0, pinnedTime);
    }

    public void setCustomHeaderView(View header) {
        if (!(header instanceof IHeaderCallBack)) {
            throw new IllegalArgumentException("headerView must implement IHeaderCallBack");
        }
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        super.addView(header, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((IHeaderCallBack) header).hide();
    }

    public void setCustomFooterView(View footer) {
        if (!(footer instanceof IFooterCallBack)) {
            throw new IllegalArgumentException("footerView must implement IFooterCallBack");
        }
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = footer;
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = android.view.Gravity.BOTTOM;
        super.addView(footer, -1, params);
        ((IFooterCallBack) footer).show(pullLoadEnable);
    }

    public void setEmptyView(int layoutId) {
        setEmptyView(LayoutInflater.from(getContext()).inflate(layoutId, this, false));
    }

    public void setEmptyView(View view) {
        if (emptyView != null) {
            removeView(emptyView);
        }
        emptyView = view;
        emptyView.setVisibility(emptyViewShowing ? VISIBLE : GONE);
        super.addView(emptyView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows the empty view in place of the content (true), or the content again (false). */
    public void enableEmptyView(boolean enable) {
        emptyViewShowing = enable;
        if (emptyView != null) {
            emptyView.setVisibility(enable ? VISIBLE : GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(enable && emptyView != null ? GONE : VISIBLE);
        }
    }

    /** The first child that is not the header, footer or empty view is the content. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (contentView == null && child != headerView && child != footerView && child != emptyView) {
            contentView = child;
            if (emptyViewShowing && emptyView != null) {
                contentView.setVisibility(GONE);
            }
            if (headerView != null) {
                headerView.bringToFront();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
        if (autoRefresh) {
            post(new Runnable() {
                @Override
                public void run() {
                    startRefresh();
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    // ---- refresh and load-more ----

    public void startRefresh() {
        startRefresh(false);
    }

    private void startRefresh(boolean isPullDown) {
        if (!pullRefreshEnable || refreshing || loading) {
            return;
        }
        refreshing = true;
        if (headerView != null) {
            IHeaderCallBack header = (IHeaderCallBack) headerView;
            header.show();
            header.onStateRefreshing();
        }
        moveTo(threshold());
        if (listener != null) {
            listener.onRefresh();
            listener.onRefresh(isPullDown);
        }
    }

    public void stopRefresh() {
        stopRefresh(true);
    }

    public void stopRefresh(boolean success) {
        if (!refreshing) {
            if (!dragging) {
                moveTo(0);
            }
            return;
        }
        refreshing = false;
        lastRefreshTime = System.currentTimeMillis();
        if (headerView != null) {
            ((IHeaderCallBack) headerView).onStateFinish(success);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshing || dragging) {
                    return;
                }
                moveTo(0);
                if (headerView != null) {
                    ((IHeaderCallBack) headerView).onStateNormal();
                    ((IHeaderCallBack) headerView).hide();
                }
            }
        }, pinnedTime);
    }

    /** Starts a load-more as if the user pulled the list up (e.g. the footer's "load more" tapped). */
    public void notifyLoadMore() {
        startLoadMore(false);
    }

    private void startLoadMore(boolean silence) {
        if (!pullLoadEnable || loading || refreshing) {
            return;
        }
        loading = true;
        if (footerView != null) {
            IFooterCallBack footer = (IFooterCallBack) footerView;
            footer.show(true);
            footer.onStateRefreshing();
        }
        if (listener != null) {
            listener.onLoadMore(silence);
        }
    }

    public void stopLoadMore() {
        stopLoadMore(true);
    }

    public void stopLoadMore(boolean hideFooter) {
        loading = false;
        if (!dragging) {
            moveTo(0);
        }
        if (footerView != null) {
            ((IFooterCallBack) footerView).onStateFinish(hideFooter);
            if (!autoLoadMore) {
                ((IFooterCallBack) footerView).callWhenNotAutoLoadMore(this);
            }
        }
    }

    // ---- gestures ----

    private int threshold() {
        int height = headerView == null ? 0 : ((IHeaderCallBack) headerView).getHeaderHeight();
        if (height <= 0) {
            height = (int) (DEFAULT_THRESHOLD_DP * getResources().getDisplayMetrics().density);
        }
        return height;
    }

    private boolean canPullDown() {
        return pullRefreshEnable && !refreshing && !loading && contentView != null
                && contentView.getVisibility() == VISIBLE && !contentView.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return pullLoadEnable && !loading && !refreshing && contentView != null
                && contentView.getVisibility() == VISIBLE && !contentView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (!moveForHorizontal && Math.abs(dx) > Math.abs(dy)) {
                    break;
                }
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    dragging = true;
                    pullingDown = dy > 0;
                    lastY = event.getY();
                    if (dy > 0 && headerView != null) {
                        IHeaderCallBack header = (IHeaderCallBack) headerView;
                        header.setRefreshTime(lastRefreshTime);
                        header.show();
                        header.onStateNormal();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int delta = (int) ((event.getY() - lastY) / 2);
                lastY = event.getY();
                int previous = offset;
                int next = offset + delta;
                // a pull stays on the side it started on
                next = pullingDown ? Math.max(0, next) : Math.min(0, next);
                moveTo(next);
                if (next > 0) {
                    int threshold = threshold();
                    double percent = (double) next / threshold;
                    if (headerView != null) {
                        IHeaderCallBack header = (IHeaderCallBack) headerView;
                        header.onHeaderMove(percent, next, next - previous);
                        if (next >= threshold && previous < threshold) {
                            header.onStateReady();
                        } else if (next < threshold && previous >= threshold) {
                            header.onStateNormal();
                        }
                    }
                    if (listener != null) {
                        listener.onHeaderMove(percent, next);
                    }
                } else if (next < 0 && footerView != null && previous > -threshold() && next <= -threshold()) {
                    ((IFooterCallBack) footerView).onReleaseToLoadMore();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (offset >= threshold()) {
                    startRefresh(true);
                } else if (offset <= -threshold() && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    moveTo(0);
                    startLoadMore(false);
                } else {
                    moveTo(0);
                    if (headerView != null && !refreshing) {
                        ((IHeaderCallBack) headerView).hide();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /** Shifts the content (and the header above it) so the content's top is {@code offsetY} down. */
    private void moveTo(int offsetY) {
        offset = offsetY;
        if (contentView != null) {
            contentView.setTranslationY(offsetY);
        }
        if (headerView != null) {
            headerView.setTranslationY(offsetY - headerView.getHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        moveTo(offset);
    }
}
