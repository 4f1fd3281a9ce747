/*
 * Finds the title and required-marker TextViews and the LinearLayout root of the little-title
 * layout, then passes the two text views to the base class. It binds no variables, so its single
 * dirty bit 0x1 only marks an invalidate-all. executeBindings clears that bit without writing to
 * the views. Parent bindings call invalidateAll, hasPendingBindings and the binding pass on it as
 * a contained binding.
 */
package com.rentafen.workbench.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.rentafen.workbench.R;

public class IncludeFollowUpLittleTitleBindingImpl extends IncludeFollowUpLittleTitleBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Title text goes to slot 1 and the required marker to slot 2. Slot 0 is the root, giving
        // the size 3 passed to mapBindings.
        sViewsWithIds.put(R.id.follw_up_little_title_tv, 1);
        sViewsWithIds.put(R.id.follw_up_required_tv, 2);
    }
    // views
    private final android.widget.LinearLayout rootLayout;

    public IncludeFollowUpLittleTitleBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private IncludeFollowUpLittleTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing is observed, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lone invalidate-all bit. A containing binding calling this also triggers
                // requestRebind here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero flag here also makes a containing binding report pending work, through
            // its own hasPendingBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Reports success for any variable id while storing nothing.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The pass is only the lock-guarded take-and-clear. No expression depends on the flags.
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
