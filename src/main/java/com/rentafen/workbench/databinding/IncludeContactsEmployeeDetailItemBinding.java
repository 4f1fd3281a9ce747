/*
 * Holds the views of an employee detail item in public final fields for direct access: a title and
 * a content TextView, an info LinearLayout and a phone LinearLayout. A subclass finds these views
 * in the inflated layout and passes them to the constructor; no binding variables are declared.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class IncludeContactsEmployeeDetailItemBinding extends ViewDataBinding {
    public final android.widget.TextView contentTextView;
    public final android.widget.LinearLayout infoLayout;
    public final android.widget.TextView titleTextView;
    public final android.widget.LinearLayout phoneLayout;

    protected IncludeContactsEmployeeDetailItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView contentTextView
        , android.widget.LinearLayout infoLayout
        , android.widget.TextView titleTextView
        , android.widget.LinearLayout phoneLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentTextView = contentTextView;
        this.infoLayout = infoLayout;
        this.titleTextView = titleTextView;
        this.phoneLayout = phoneLayout;
    }

}
