/*
 * Maps the contacts main layout into its fields and keeps the two included hierarchy item bindings
 * in step with this binding. No variables are bound, so executeBindings only clears the dirty mask
 * and runs the pending bindings of each hierarchy item. The mask gets bit 0x1 or 0x2 when the
 * first or second item reports BR.all, and the full-rebind bit 0x4 from invalidateAll.
 */
package com.rentafen.workbench.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;

public class ActivityContactsMainBindingImpl extends ActivityContactsMainBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Both includes sit inside slot 1 (the inner LinearLayout) and occupy slots 2 and 3. The
        // root scroll view at slot 0 has no includes of its own.
        sIncludes.setIncludes(1, new String[] {"item_contacts_hierarchy", "item_contacts_hierarchy"}, new int[] {2, 3}, new int[] {R.layout.item_contacts_hierarchy, R.layout.item_contacts_hierarchy});
        // The top contacts layout takes slot 4 and its list takes slot 5. The constructor casts
        // them in that order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contacts_main_top_contacts_lay, 4);
        sViewsWithIds.put(R.id.contacts_main_top_contacts, 5);
    }
    private final ScrollView scrollView;
    private final LinearLayout contentLayout;

    public ActivityContactsMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills all 6 slots before the private constructor reads indexes 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityContactsMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 local fields are the two hierarchy items, ids 0 and 1 as routed in onFieldChange.
        super(bindingComponent, root, 2
            , (ItemContactsHierarchyBinding) bindings[2]
            , (ItemContactsHierarchyBinding) bindings[3]
            , (RecyclerView) bindings[5]
            , (LinearLayout) bindings[4]
            );
        // The root scroll view and its inner LinearLayout have no ids, so they are taken from
        // slots 0 and 1 and their binding tags are cleared.
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Runs last, because invalidateAll reaches both hierarchy fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-rebind bit. It sits above the two per-item flags.
            mDirtyFlags = 0x4L;
        }
        firstHierarchy.invalidateAll();
        secondHierarchy.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work in this binding or in either hierarchy item counts.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (firstHierarchy.hasPendingBindings()) {
            return true;
        }
        if (secondHierarchy.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids other than 0 and 1 return false, which means nothing was marked dirty.
        switch (localFieldId) {
            case 0 :
                return onFirstHierarchyChanged((ItemContactsHierarchyBinding) object, fieldId);
            case 1 :
                return onSecondHierarchyChanged((ItemContactsHierarchyBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR.all marks flag 0 (0x1) and returns true.
     */
    private boolean onFirstHierarchyChanged(ItemContactsHierarchyBinding object, int fieldId) {
        switch (fieldId) {
            case BR.all: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Only BR.all marks flag 1 (0x2) and returns true.
     */
    private boolean onSecondHierarchyChanged(ItemContactsHierarchyBinding object, int fieldId) {
        switch (fieldId) {
            case BR.all: {
                synchronized (this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is zeroed under the lock, so a change that arrives during this pass is left for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The first item's bindings run before the second's.
        executeBindingsOn(firstHierarchy);
        executeBindingsOn(secondHierarchy);
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): firstHierarchy
        flag 1 (0x2L): secondHierarchy
        flag 2 (0x4L): null
    flag mapping end*/
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id, because this layout declares no variables.
        return true;
    }
}
