/*
 * Holds the single follow-up records widget of a day row and the FollowUpRecordsDayData slot that
 * the binding subclass fills and forwards to that widget.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.rentafen.workbench.module.secondhandhouse.model.FollowUpRecordsDayData;
import com.rentafen.workbench.module.secondhandhouse.widget.ItemFollowUpRecordsWidget;

public abstract class ItemFollowUpRecordsBinding extends ViewDataBinding {
    public final ItemFollowUpRecordsWidget recordsWidget;
    protected FollowUpRecordsDayData mDayData;

    protected ItemFollowUpRecordsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ItemFollowUpRecordsWidget recordsWidget) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recordsWidget = recordsWidget;
    }
}
