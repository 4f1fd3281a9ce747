/*
 * Declares the base binding for a row in the contacts hierarchy: it exposes an expand icon, a name
 * text, an arrow icon and a count text, and holds the ContactsListBean that the abstract setItem
 * passes to the concrete binding.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.workbench.module.contacts.model.ContactsListBean;

public abstract class ItemContactsHierarchyBinding extends ViewDataBinding {
    public final ImageView arrowIcon;
    public final TextView countView;
    public final ImageView expandIcon;
    public final TextView nameView;
    protected ContactsListBean item;

    /**
     * The views arrive in the order expand icon, name, arrow, count, and each is assigned by name.
     */
    protected ItemContactsHierarchyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView expandIcon
        , TextView nameView
        , ImageView arrowIcon
        , TextView countView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowIcon = arrowIcon;
        this.countView = countView;
        this.expandIcon = expandIcon;
        this.nameView = nameView;
    }
    public abstract void setItem(ContactsListBean item);
}
