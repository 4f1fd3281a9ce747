/*
 * Abstract holder for a filter panel's content view, which it exposes through getContentView.
 */
package com.rentafen.broker.widget.filterbar.view;

import android.view.View;

public abstract class FilterView {

    protected View mContentView;

    public View getContentView() {
        return mContentView;
    }

}
