/*
 * Declares the views of the follow-up records screen, a tip text view and a FrameLayout list
 * container, along with a protected BaseAdapter slot that the subclass fills through its adapter
 * variable.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class ActivityFollowUpRecordsBinding extends ViewDataBinding {

    /**
     * Filled by the subclass's setAdapter. It is null until that call.
     */
    protected BaseAdapter mAdapter;
    public final FrameLayout listContainer;
    public final TextView followUpRecordsTip;

    protected ActivityFollowUpRecordsBinding(Object bindingComponent, View root, int localFieldCount
        , FrameLayout listContainer
        , TextView followUpRecordsTip
        ) {
        super(bindingComponent, root, localFieldCount);
        this.listContainer = listContainer;
        this.followUpRecordsTip = followUpRecordsTip;
    }

}
