// Stand-in for the pull-to-refresh library's IFooterCallBack: what XRefreshView tells its footer.
package com.andview.refreshview.callback;

import com.andview.refreshview.XRefreshView;

public interface IFooterCallBack {
    /** Load-more is not automatic: the footer offers a manual trigger (XRefreshView.notifyLoadMore). */
    void callWhenNotAutoLoadMore(XRefreshView xRefreshView);

    void onStateReady();

    void onStateRefreshing();

    void onReleaseToLoadMore();

    void onStateFinish(boolean hideFooter);

    /** Everything is loaded. */
    void onStateComplete();

    void show(boolean show);

    boolean isShowing();

    int getFooterHeight();
}
