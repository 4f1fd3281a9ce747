/*
 * Exposes a small title row made of a title TextView and a required-marker TextView. A subclass
 * fills these fields through the constructor from the inflated layout, and they are used as a
 * nested binding by the follow-up blocks.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class IncludeFollowUpLittleTitleBinding extends ViewDataBinding {
    public final android.widget.TextView titleTextView;
    public final android.widget.TextView requiredTextView;

    protected IncludeFollowUpLittleTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleTextView
        , android.widget.TextView requiredTextView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleTextView = titleTextView;
        this.requiredTextView = requiredTextView;
    }

}
