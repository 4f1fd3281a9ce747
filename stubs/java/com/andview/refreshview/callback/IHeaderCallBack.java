// Stand-in for the pull-to-refresh library's IHeaderCallBack: what XRefreshView tells its header.
package com.andview.refreshview.callback;

public interface IHeaderCallBack {
    /** Pulled less than the header's height: releasing now does not refresh. */
    void onStateNormal();

    /** Pulled past the header's height: releasing now refreshes. */
    void onStateReady();

    void onStateRefreshing();

    void onStateFinish(boolean success);

    void onHeaderMove(double headerMovePercent, int offsetY, int deltaY);

    void setRefreshTime(long lastRefreshTime);

    void hide();

    void show();

    int getHeaderHeight();
}
