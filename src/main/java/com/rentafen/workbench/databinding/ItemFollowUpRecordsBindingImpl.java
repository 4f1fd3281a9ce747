/*
 * Binds one day of follow-up records to an ItemFollowUpRecordsWidget. setFollowUpRecordsDayData,
 * called directly or through setVariable, stores the data in mDayData, registers it in slot 0 and
 * marks bit 0x1. A BR.all notification from the data marks the same bit, and invalidateAll marks
 * 0x2. executeBindings then passes the whole object to BindingAdapter.setFollowUpRecordsDay, which
 * decides how the records are shown.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.rentafen.workbench.BR;

public class ItemFollowUpRecordsBindingImpl extends ItemFollowUpRecordsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    private final android.widget.LinearLayout mboundView0;

    public ItemFollowUpRecordsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Collects two views: the root LinearLayout in slot 0 and the records widget in slot 1. No
        // ids are mapped because both are found by tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemFollowUpRecordsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.rentafen.workbench.module.secondhandhouse.widget.ItemFollowUpRecordsWidget) bindings[1]
            );
        this.recordsWidget.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // The variable id is BR.followUpRecordsDayData, while the stored field is mDayData. Any
        // other id returns false.
        if (BR.followUpRecordsDayData == variableId) {
            setFollowUpRecordsDayData((com.rentafen.workbench.module.secondhandhouse.model.FollowUpRecordsDayData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFollowUpRecordsDayData(com.rentafen.workbench.module.secondhandhouse.model.FollowUpRecordsDayData FollowUpRecordsDayData) {
        updateRegistration(0, FollowUpRecordsDayData);
        this.mDayData = FollowUpRecordsDayData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.followUpRecordsDayData);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onDayDataChange((com.rentafen.workbench.module.secondhandhouse.model.FollowUpRecordsDayData) object, fieldId);
        }
        return false;
    }
    private boolean onDayDataChange(com.rentafen.workbench.module.secondhandhouse.model.FollowUpRecordsDayData DayData, int fieldId) {
        // Only BR.all marks the row dirty. Other property ids return false and cause no rebind.
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rentafen.workbench.module.secondhandhouse.model.FollowUpRecordsDayData dayData = mDayData;

        // No field of the day data is read here, so a null value goes to the adapter unchanged.
        // What the adapter does with null decides what the widget shows.
        if ((dirtyFlags & 0x3L) != 0) {
                com.rentafen.workbench.module.secondhandhouse.adapter.BindingAdapter.setFollowUpRecordsDay(this.recordsWidget, dayData);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
