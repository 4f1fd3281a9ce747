/*
 * Binds one CallHistoryBean to a call-history row by passing it unchanged to two
 * ContactsBindingAdapter methods, which fill the time and summary text views. The bean is stored
 * without observer registration, and onFieldChange always returns false. As a result, the row
 * refreshes only when setCallHistory is called again or the binding is invalidated. Bit 0x1 marks
 * a new bean and 0x2 a full invalidation; executeBindings acts when either is set.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;

public class ItemContactsCallHistoryBindingImpl extends ItemContactsCallHistoryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the two divider lines are looked up by id, in slots 3 and 4; the text views in
        // slots 1 and 2 and the root in slot 0 are found through binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_contacts_call_history_top_line, 3);
        sViewsWithIds.put(R.id.item_contacts_call_history_bottom_line, 4);
    }
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ItemContactsCallHistoryBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemContactsCallHistoryBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, which matches the empty onFieldChange.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[3]
            );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidation bit; the 0x3 mask in executeBindings still catches
                // it.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.callHistory == variableId) {
            setCallHistory((com.rentafen.workbench.module.contacts.model.ContactsCallLogDetailResult.DataBean.CallHistoryBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallHistory(com.rentafen.workbench.module.contacts.model.ContactsCallLogDetailResult.DataBean.CallHistoryBean CallHistory) {
        // There is no updateRegistration here, so later changes inside the bean do not reach this
        // binding on their own.
        this.callHistory = CallHistory;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.callHistory);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rentafen.workbench.module.contacts.model.ContactsCallLogDetailResult.DataBean.CallHistoryBean callHistory = this.callHistory;

        if ((dirtyFlags & 0x3L) != 0) {
            // Both adapters receive the bean even when it is null; how a null is displayed depends
            // on them.
            com.rentafen.workbench.module.contacts.adapter.ContactsBindingAdapter.setCallTime(this.mboundView1, callHistory);
            com.rentafen.workbench.module.contacts.adapter.ContactsBindingAdapter.setCallSummary(this.mboundView2, callHistory);
        }
    }
}
