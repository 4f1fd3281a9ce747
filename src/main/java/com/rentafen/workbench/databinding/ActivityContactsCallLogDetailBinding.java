/*
 * Declares the views of the call-log detail screen (action text, header and footer layouts, a
 * title and a call-history widget) together with its ContactsCallLogDetailResult variable, and
 * leaves the setter to a subclass.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.android.framework.view.DrawableCenterTextView;
import com.rentafen.workbench.module.contacts.model.ContactsCallLogDetailResult;
import com.rentafen.workbench.module.contacts.widget.ItemContactCallHistoryWidget;

public abstract class ActivityContactsCallLogDetailBinding extends ViewDataBinding {

    public final DrawableCenterTextView actionText;

    public final LinearLayout headerLayout;
    public final ItemContactCallHistoryWidget callHistoryWidget;
    /**
     * Protected so the implementing subclass can store and read the detail result.
     */
    protected ContactsCallLogDetailResult callLogDetailResult;
    public final LinearLayout footerLayout;
    public final TextView titleText;


    /**
     * Only stores the views; none of them is an include binding, so no setContainedBinding call is
     * needed, and i is passed to the parent unchanged.
     */
    protected ActivityContactsCallLogDetailBinding(Object dataBindingComponent, View view, int i,
            DrawableCenterTextView drawableCenterTextView, LinearLayout headerLinearLayout,
            ItemContactCallHistoryWidget itemContactCallHistoryWidget,
            LinearLayout footerLinearLayout, TextView textView) {
        super(dataBindingComponent, view, i);
        this.actionText = drawableCenterTextView;
        this.headerLayout = headerLinearLayout;
        this.callHistoryWidget = itemContactCallHistoryWidget;
        this.footerLayout = footerLinearLayout;
        this.titleText = textView;
    }

    public abstract void setCallLogDetailResult(ContactsCallLogDetailResult contactsCallLogDetailResult);
}
