package com.rentafen.android.framework.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding of listview_refresh_header.xml: holds the spinning circle, the tip text and the last-refresh time of the list header. It declares no binding variables.
 */
public abstract class ListviewRefreshHeaderBinding extends ViewDataBinding {
    public final android.widget.ImageView ivRefreshCircle;
    public final android.widget.TextView listRefreshTipTv;
    public final android.widget.TextView listRefreshTimeTv;

    protected ListviewRefreshHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivRefreshCircle
        , android.widget.TextView listRefreshTipTv
        , android.widget.TextView listRefreshTimeTv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivRefreshCircle = ivRefreshCircle;
        this.listRefreshTipTv = listRefreshTipTv;
        this.listRefreshTimeTv = listRefreshTimeTv;
    }
}
