/*
 * Exposes a search bar's LinearLayout and its tip TextView as public final fields, which are
 * filled once by a subclass through the constructor. No binding variables are declared.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class IncludeContactsSearchBarBinding extends ViewDataBinding {
    public final android.widget.LinearLayout searchLayout;
    public final android.widget.TextView searchTipView;

    protected IncludeContactsSearchBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout searchLayout
        , android.widget.TextView searchTipView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchLayout = searchLayout;
        this.searchTipView = searchTipView;
    }

}
