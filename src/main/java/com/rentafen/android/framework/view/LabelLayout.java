package com.rentafen.android.framework.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The follow-up label layout: the broker widgets' wrapping label layout, whose labels can be
 * made read-only once the follow-up can no longer be edited.
 */
public class LabelLayout extends com.rentafen.broker.widget.singlelabel.LabelLayout {

    public LabelLayout(Context context) {
        super(context);
    }

    public LabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stops the labels from taking clicks; their selected state stays as it is.
     */
    public void disableLabels() {
        disableSelect();
    }
}
