/*
 * Declares the view references of the company hierarchy contacts screen: an employees panel with a
 * hint label, a list and a PinYinBar; a scroll view holding a hierarchy list and an employees
 * list; an included search bar; and an included no-data view. A subclass supplies these views and
 * the included bindings through the protected constructor. The two included bindings are attached
 * to this one as contained bindings.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rentafen.android.framework.view.NoScrollRecyclerView;
import com.rentafen.workbench.module.contacts.widget.PinYinBar;

/**
 * Holds references only and declares no variables. The concrete subclass chooses which mapped slot
 * fills each field.
 */
public abstract class ActivityContactsCompanyHierarchyBinding extends ViewDataBinding {

    public final RelativeLayout employeesLayout;
    public final TextView employeesBarHint;
    public final RecyclerView employeesRecyclerView;
    public final PinYinBar pinYinBar;
    public final NoScrollRecyclerView hierarchyEmployeesList;
    public final ScrollView hierarchyScrollView;
    public final NoScrollRecyclerView hierarchyList;
    public final IncludeContactsSearchBarBinding searchBar;
    public final IncludeNoDataViewBinding noDataView;

    /**
     * localFieldCount is passed straight to ViewDataBinding and sets how many observable local
     * fields the subclass can register. The subclass passes 2 here, one for each included binding.
     */
    protected ActivityContactsCompanyHierarchyBinding(Object bindingComponent, View root, int localFieldCount
        , RelativeLayout employeesLayout
        , TextView employeesBarHint
        , RecyclerView employeesRecyclerView
        , PinYinBar pinYinBar
        , NoScrollRecyclerView hierarchyEmployeesList
        , ScrollView hierarchyScrollView
        , NoScrollRecyclerView hierarchyList
        , IncludeContactsSearchBarBinding searchBar
        , IncludeNoDataViewBinding noDataView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.employeesLayout = employeesLayout;
        this.employeesBarHint = employeesBarHint;
        this.employeesRecyclerView = employeesRecyclerView;
        this.pinYinBar = pinYinBar;
        this.hierarchyEmployeesList = hierarchyEmployeesList;
        this.hierarchyScrollView = hierarchyScrollView;
        this.hierarchyList = hierarchyList;
        this.searchBar = searchBar;
        // Marks the search bar binding as contained in this one, so a rebind it requests is routed
        // through this binding.
        setContainedBinding(this.searchBar);
        this.noDataView = noDataView;
        // The no-data view is linked the same way, so both includes are flushed through this
        // binding's rebind.
        setContainedBinding(this.noDataView);
    }

}
