/*
 * Exposes the views of an empty-data placeholder: a title TextView, an icon ImageView and a
 * content TextView. A subclass passes these in once through the constructor and they are kept in
 * public final fields. No binding variables are declared for this layout.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class IncludeNoDataViewBinding extends ViewDataBinding {
    public final android.widget.TextView titleTextView;
    public final android.widget.ImageView iconImageView;
    public final android.widget.TextView contentTextView;

    protected IncludeNoDataViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleTextView
        , android.widget.ImageView iconImageView
        , android.widget.TextView contentTextView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleTextView = titleTextView;
        this.iconImageView = iconImageView;
        this.contentTextView = contentTextView;
    }

}
