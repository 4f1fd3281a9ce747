/*
 * Maps the follow-up records layout and accepts a BaseAdapter under the BR.adapter variable id.
 * setAdapter only stores the adapter: it sets no dirty bit and requests no rebind. executeBindings
 * only takes and clears the mask. The sole bit set anywhere in this class is the full-rebind bit
 * 0x2, set by invalidateAll.
 */
package com.rentafen.workbench.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;

public class ActivityFollowUpRecordsBindingImpl extends ActivityFollowUpRecordsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no includes, so sIncludes is null and only the two ids below are looked up.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The tip text view takes slot 1 and the list container takes slot 2. The constructor
        // passes them to the parent in the order container, tip.
        sViewsWithIds.put(R.id.follow_up_records_tip_tv, 1);
        sViewsWithIds.put(R.id.follow_up_records_list_fl, 2);
    }
    private final LinearLayout rootLayout;

    public ActivityFollowUpRecordsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 3 slots cover the root LinearLayout plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityFollowUpRecordsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero local fields, so onFieldChange(int, Object, int) has no case to route.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[2]
            , (TextView) bindings[1]
            );
        // Slot 0 is the root LinearLayout, whose binding tag is cleared like the others.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-rebind bit. The adapter bit 0x1 is never set in this class.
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
        // Only BR.adapter is accepted. Any other id returns false and leaves the binding
        // unchanged.
        if (BR.adapter == variableId) {
            // A value that is not a BaseAdapter throws ClassCastException at this cast.
            setAdapter((BaseAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter(BaseAdapter Adapter) {
        // Stores the adapter without marking a flag or requesting a rebind, so the views are not
        // touched by this call.
        this.mAdapter = Adapter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, matching the zero local fields, so every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroing the mask is the whole pass. After it, hasPendingBindings returns false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts all ones and becomes 0x2 once the constructor calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): null
    flag mapping end*/
}
