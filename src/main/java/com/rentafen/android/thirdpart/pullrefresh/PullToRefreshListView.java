package com.rentafen.android.thirdpart.pullrefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A ListView that can be pulled down to refresh and, in a mode that allows it, up to load more.
 * Attributes of the XML tag (divider, selector, ...) apply to the inner ListView too. The list
 * holds an empty, unselectable header and footer slot, so its item positions are one ahead of the
 * adapter's: the first adapter item is at list position 1.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected void handleStyledAttributes(TypedArray a) {
        super.handleStyledAttributes(a);
        mRefreshableView.addHeaderView(new FrameLayout(getContext()), null, false);
        mRefreshableView.addFooterView(new FrameLayout(getContext()), null, false);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new ListView(context, attrs);

        // Set it to this so it can be used in ListActivity/ListFragment
        lv.setId(android.R.id.list);
        return lv;
    }
}
