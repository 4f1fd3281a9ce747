/*
 * Abstract binding base that exposes a layout's six views, among them an EditText and a
 * TagTextViewGroup, as public final fields set once in the protected constructor. The subclass
 * supplies them from its mapped view slots and passes the root and its observable count through to
 * ViewDataBinding.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.android.framework.view.TagTextViewGroup;

public abstract class WidgetFollowUpAddDataBinding extends ViewDataBinding {
    // views
    public final ImageView arrowIcon;
    public final TagTextViewGroup dataGroup;
    public final EditText infoEdit;
    public final LinearLayout infoLayout;
    public final TextView infoText;
    public final TextView titleText;

    protected WidgetFollowUpAddDataBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView arrowIcon, TagTextViewGroup dataGroup, EditText infoEdit, LinearLayout infoLayout, TextView infoText, TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowIcon = arrowIcon;
        this.dataGroup = dataGroup;
        this.infoEdit = infoEdit;
        this.infoLayout = infoLayout;
        this.infoText = infoText;
        this.titleText = titleText;
    }
}
