/*
 * Binds a ContactsCallLogResult to a call-log screen built from an included statistics layout, an
 * included no-data layout and a RecyclerView. setCallLogResult stores and observes the result,
 * then requests a rebind. executeBindings passes the result on to the statistics binding and then
 * runs both included bindings in the same pass. In dirtyFlags, bits 1 and 2 record whole-object
 * changes reported for the no-data and statistics includes, bit 4 the result and bit 8 a full
 * invalidation, and each change is made under a lock.
 */
package com.rentafen.workbench.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.contacts.model.ContactsCallLogResult;

public class ActivityContactsCallLogBindingImpl extends ActivityContactsCallLogBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    private final LinearLayout rootLayout;
    private long dirtyFlags;

    static {
        // Four slots in total: the root at 0, the two includes at 1 and 2, and the RecyclerView at
        // 3, which is found by its id.
        IncludedLayouts layouts = new IncludedLayouts(4);
        includedLayouts = layouts;
        // Both includes sit under root slot 0; statistics goes to slot 1 and the no-data view to
        // slot 2, matching the casts in the private constructor.
        layouts.setIncludes(0, new String[]{"include_contacts_call_log_statistics",
                        "include_no_data_view"},
                new int[]{1, 2}, new int[]{R.layout.include_contacts_call_log_statistics,
                        R.layout.include_no_data_view});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.contacts_call_log_rv, 3);
    }

    public ActivityContactsCallLogBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view,
                mapBindings(dataBindingComponent, view, 4, includedLayouts, viewsWithIds));
    }

    private ActivityContactsCallLogBindingImpl(DataBindingComponent dataBindingComponent, View view,
            Object[] bindings) {
        // The 3 passed to super is the number of observed slots: 0 for the no-data view, 1 for
        // statistics and 2 for the call-log result, matching the dispatch in onFieldChange.
        super(dataBindingComponent, view, 3, (IncludeNoDataViewBinding) bindings[2],
                (RecyclerView) bindings[3], (IncludeContactsCallLogStatisticsBinding) bindings[1]);
        this.dirtyFlags = -1;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 8, which executeBindings treats like a new result, and also
            // invalidates both includes so they rebind too.
            this.dirtyFlags = 8;
        }
        this.statistics.invalidateAll();
        this.noDataView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Work is pending if this binding or either include has any.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.statistics.hasPendingBindings()) {
            return true;
        }
        if (this.noDataView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object obj) {
        if (BR.callLogResult != variableId) {
            return false;
        }
        setCallLogResult((ContactsCallLogResult) obj);
        return true;
    }

    @Override
    public void setCallLogResult(ContactsCallLogResult contactsCallLogResult) {
        // Observes the new result in slot 2 in place of any earlier one.
        updateRegistration(2, contactsCallLogResult);
        this.callLogResult = contactsCallLogResult;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.callLogResult);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Routes a change by observed slot; an id outside 0 to 2 is not handled and returns false.
        if (localFieldId == 0) {
            return onNoDataViewChanged((IncludeNoDataViewBinding) obj, fieldId);
        }
        if (localFieldId == 1) {
            return onStatisticsChanged((IncludeContactsCallLogStatisticsBinding) obj, fieldId);
        }
        if (localFieldId != 2) {
            return false;
        }
        return onCallLogResultChanged((ContactsCallLogResult) obj, fieldId);
    }

    private boolean onNoDataViewChanged(IncludeNoDataViewBinding includeNoDataViewBinding, int fieldId) {
        // Only the whole-object change id BR.all sets a bit; other field ids return false.
        if (fieldId == BR.all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onStatisticsChanged(IncludeContactsCallLogStatisticsBinding includeContactsCallLogStatisticsBinding, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onCallLogResultChanged(ContactsCallLogResult contactsCallLogResult, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ContactsCallLogResult contactsCallLogResult = this.callLogResult;
        // Mask 12 covers bit 4 (result set or changed) and bit 8 (invalidateAll); after the
        // constructor only bit 8 is set, so statistics receives the current result even while it
        // is still null.
        if ((dirtyFlags & 12) != 0) {
            this.statistics.setResult(contactsCallLogResult);
        }
        // Runs the includes' own pending bindings in this pass, so the result just handed to
        // statistics appears at once.
        executeBindingsOn(this.statistics);
        executeBindingsOn(this.noDataView);
    }
}
