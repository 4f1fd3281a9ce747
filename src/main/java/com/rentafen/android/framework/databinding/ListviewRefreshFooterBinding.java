package com.rentafen.android.framework.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding of listview_refresh_footer.xml: holds the load-more text and the spinning circle of the list footer. It declares no binding variables.
 */
public abstract class ListviewRefreshFooterBinding extends ViewDataBinding {
    public final android.widget.TextView listRefreshLoadMore;
    public final android.widget.RelativeLayout listRefreshIconBg;
    public final android.widget.ImageView ivRefreshCircle;

    protected ListviewRefreshFooterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView listRefreshLoadMore
        , android.widget.RelativeLayout listRefreshIconBg
        , android.widget.ImageView ivRefreshCircle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listRefreshLoadMore = listRefreshLoadMore;
        this.listRefreshIconBg = listRefreshIconBg;
        this.ivRefreshCircle = ivRefreshCircle;
    }
}
