/*
 * Abstract binding for a call-log statistics include that exposes one ImageView and a protected
 * ContactsCallLogResult field. setResult is left to subclasses, and the base offers no getter for
 * the field.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import com.rentafen.workbench.module.contacts.model.ContactsCallLogResult;

public abstract class IncludeContactsCallLogStatisticsBinding extends ViewDataBinding {
    public final ImageView iconView;
    protected ContactsCallLogResult model;

    protected IncludeContactsCallLogStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
    }

    public abstract void setResult(ContactsCallLogResult result);
}
