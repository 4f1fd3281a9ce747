/*
 * Declares the base binding for a call-log row, exposing the source icon and the call-number text
 * view and holding the ContactsCallLogListModel that the concrete binding reads; no setter is
 * declared at this level.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.workbench.module.contacts.model.ContactsCallLogListModel;

public abstract class ItemContactsCallLogBinding extends ViewDataBinding {
    public final TextView callNumView;
    public final ImageView sourceIcon;
    protected ContactsCallLogListModel callLog;

    protected ItemContactsCallLogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView sourceIcon
        , TextView callNumView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.callNumView = callNumView;
        this.sourceIcon = sourceIcon;
    }
}
