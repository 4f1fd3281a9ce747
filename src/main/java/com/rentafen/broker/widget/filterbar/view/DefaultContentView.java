/*
 * A LinearLayout that inflates view_default_filter_view into itself when it is constructed.
 */
package com.rentafen.broker.widget.filterbar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.rentafen.broker.widget.R;

public class DefaultContentView extends LinearLayout {

    public DefaultContentView(Context context, AttributeSet attrs) {
        // Delegates with defStyleAttr 0, so init runs once whichever constructor is used.
        this(context, attrs, 0);
    }

    public DefaultContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the parent attaches the inflated views as children of this layout.
        LinearLayout.inflate(context, R.layout.view_default_filter_view, this);
    }
}
