/*
 * Abstract binding base that holds a layout's cancel text view and list view as public final
 * fields. A subclass constructor sets them once and passes the root and its observable count
 * through to ViewDataBinding.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public abstract class WidgetBottomItemDialogBinding extends ViewDataBinding {
    // views
    public final TextView cancelText;
    public final ListView listView;

    protected WidgetBottomItemDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView cancelText, ListView listView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelText = cancelText;
        this.listView = listView;
    }
}
