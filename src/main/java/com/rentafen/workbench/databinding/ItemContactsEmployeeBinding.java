/*
 * Declares the base binding for an employee row: it exposes the avatar (a Fresco
 * SimpleDraweeView), status icon, name and position views and holds the ContactsEmployeeBean that
 * the abstract setEmployee passes to the concrete binding.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.workbench.module.contacts.model.ContactsEmployeeBean;
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ItemContactsEmployeeBinding extends ViewDataBinding {
    public final SimpleDraweeView avatarView;
    public final TextView nameView;
    public final TextView positionView;
    public final ImageView statusIcon;
    protected ContactsEmployeeBean employee;

    /**
     * The arguments come in a different order from the fields; each one is assigned by name.
     */
    protected ItemContactsEmployeeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SimpleDraweeView avatarView
        , ImageView statusIcon
        , TextView nameView
        , TextView positionView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.positionView = positionView;
        this.statusIcon = statusIcon;
    }
    public abstract void setEmployee(ContactsEmployeeBean employee);
}
