/*
 * Holds the single ExpandableListView of the count-attendance fragment layout. It declares no
 * bound variables, so the constructor only passes the local field count up and stores the view.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ExpandableListView;

public abstract class FragmentCountAttendanceBinding extends ViewDataBinding {
    public final ExpandableListView expandableListView;

    protected FragmentCountAttendanceBinding(Object bindingComponent, View root, int localFieldCount
            , ExpandableListView expandableListView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.expandableListView = expandableListView;
    }

}
