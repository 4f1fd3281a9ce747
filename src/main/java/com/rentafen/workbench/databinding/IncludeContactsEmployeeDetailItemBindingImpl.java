/*
 * Finds the four employee-detail views and the RelativeLayout root in an inflated layout, then
 * hands them to the base class. No variables are bound, so the dirty flags track only one
 * invalidate-all bit. executeBindings just clears that bit without touching any view, which lets
 * hasPendingBindings report false again after a pass.
 */
package com.rentafen.workbench.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.rentafen.workbench.R;

public class IncludeContactsEmployeeDetailItemBindingImpl extends IncludeContactsEmployeeDetailItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map views to slots 1 to 4. Slot 0 is the root, which is why mapBindings below is
        // sized 5.
        sViewsWithIds.put(R.id.contacts_employee_detail_info_ll, 1);
        sViewsWithIds.put(R.id.contacts_employee_detail_info_title_tv, 2);
        sViewsWithIds.put(R.id.contacts_employee_detail_info_content_tv, 3);
        sViewsWithIds.put(R.id.contacts_employee_detail_phone_ll, 4);
    }
    // views
    private final android.widget.RelativeLayout rootLayout;

    public IncludeContactsEmployeeDetailItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private IncludeContactsEmployeeDetailItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing is observed, so onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag mapBindings used to find the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag. Setting it schedules a pass through requestRebind.
                mDirtyFlags = 0x1L;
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
        // Returns true for any id without storing the value anywhere.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass only consumes the flags under the lock. No view depends on a variable, so there
        // is nothing to write.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
