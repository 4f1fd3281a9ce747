/*
 * Declares the views of the call-log screen binding (two include bindings and a RecyclerView) and
 * its ContactsCallLogResult variable, which a subclass sets and binds.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rentafen.workbench.module.contacts.model.ContactsCallLogResult;

public abstract class ActivityContactsCallLogBinding extends ViewDataBinding {

    /**
     * Last value passed to setCallLogResult; the implementing subclass reads it in
     * executeBindings.
     */
    protected ContactsCallLogResult callLogResult;
    public final IncludeNoDataViewBinding noDataView;
    public final RecyclerView callLogList;
    public final IncludeContactsCallLogStatisticsBinding statistics;

    /**
     * Both include bindings are registered as contained children of this binding with
     * setContainedBinding, while the RecyclerView is stored as a plain view.
     */
    protected ActivityContactsCallLogBinding(Object dataBindingComponent, View view, int i,
            IncludeNoDataViewBinding includeNoDataViewBinding, RecyclerView recyclerView,
            IncludeContactsCallLogStatisticsBinding includeContactsCallLogStatisticsBinding) {
        super(dataBindingComponent, view, i);
        this.noDataView = includeNoDataViewBinding;
        setContainedBinding(this.noDataView);
        this.callLogList = recyclerView;
        this.statistics = includeContactsCallLogStatisticsBinding;
        setContainedBinding(this.statistics);
    }

    public abstract void setCallLogResult(ContactsCallLogResult contactsCallLogResult);
}
