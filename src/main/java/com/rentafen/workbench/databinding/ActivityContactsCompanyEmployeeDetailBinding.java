/*
 * Declares the view handles and the employee variable for an employee detail layout, while a
 * concrete subclass supplies setEmployee to receive the ContactsEmployeeBean. phoneItem,
 * wechatItem and emailItem are included item bindings. The constructor registers each of them with
 * setContainedBinding, so this binding becomes their containing binding.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.rentafen.workbench.module.contacts.model.ContactsEmployeeBean;
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ActivityContactsCompanyEmployeeDetailBinding extends ViewDataBinding {
    public final IncludeContactsEmployeeDetailItemBinding phoneItem;
    public final TextView nameText;
    public final SimpleDraweeView avatarView;
    public final IncludeContactsEmployeeDetailItemBinding wechatItem;
    public final IncludeContactsEmployeeDetailItemBinding emailItem;
    protected ContactsEmployeeBean employee;
    protected ActivityContactsCompanyEmployeeDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, IncludeContactsEmployeeDetailItemBinding phoneItem,
        TextView nameText, SimpleDraweeView avatarView, IncludeContactsEmployeeDetailItemBinding wechatItem,
        IncludeContactsEmployeeDetailItemBinding emailItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.phoneItem = phoneItem;
        // nameText and avatarView are plain views, so only the three included bindings are
        // registered.
        setContainedBinding(this.phoneItem);
        this.nameText = nameText;
        this.avatarView = avatarView;
        this.wechatItem = wechatItem;
        setContainedBinding(this.wechatItem);
        this.emailItem = emailItem;
        setContainedBinding(this.emailItem);
    }
    public abstract void setEmployee(ContactsEmployeeBean employee);
}
