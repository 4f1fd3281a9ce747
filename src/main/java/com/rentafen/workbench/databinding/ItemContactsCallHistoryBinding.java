/*
 * Declares the base binding for a call-history row: it exposes the top and bottom divider views
 * and holds the CallHistoryBean that setCallHistory, left to the concrete binding, stores for
 * binding.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.rentafen.workbench.module.contacts.model.ContactsCallLogDetailResult;

public abstract class ItemContactsCallHistoryBinding extends ViewDataBinding {
    public final View bottomLine;
    public final View topLine;
    protected ContactsCallLogDetailResult.DataBean.CallHistoryBean callHistory;

    protected ItemContactsCallHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View bottomLine
        , View topLine
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLine = bottomLine;
        this.topLine = topLine;
    }
    public abstract void setCallHistory(ContactsCallLogDetailResult.DataBean.CallHistoryBean callHistory);
}
