/*
 * Declares the view references of the contacts main screen: two included hierarchy item bindings,
 * a top contacts RecyclerView and its enclosing LinearLayout. A subclass supplies them through the
 * protected constructor, and both included bindings are linked to this one as contained bindings.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

public abstract class ActivityContactsMainBinding extends ViewDataBinding {

    public final ItemContactsHierarchyBinding firstHierarchy;
    public final ItemContactsHierarchyBinding secondHierarchy;
    public final RecyclerView topContactsList;
    public final LinearLayout topContactsLayout;

    protected ActivityContactsMainBinding(Object bindingComponent, View root, int localFieldCount
        , ItemContactsHierarchyBinding firstHierarchy
        , ItemContactsHierarchyBinding secondHierarchy
        , RecyclerView topContactsList
        , LinearLayout topContactsLayout
        ) {
        // localFieldCount sets how many observable local fields the subclass can register. The
        // subclass passes 2, one for each hierarchy item.
        super(bindingComponent, root, localFieldCount);
        this.firstHierarchy = firstHierarchy;
        // Linking each hierarchy item as contained routes its rebind requests through this
        // binding.
        setContainedBinding(this.firstHierarchy);
        this.secondHierarchy = secondHierarchy;
        setContainedBinding(this.secondHierarchy);
        this.topContactsList = topContactsList;
        this.topContactsLayout = topContactsLayout;
    }

}
