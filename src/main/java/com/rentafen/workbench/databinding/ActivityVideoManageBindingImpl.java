/*
 * Binds the video-manage layout. The constructor maps the inflated root into a five-slot view
 * array, passes the refresh view, the two buttons and the list view to the parent, and marks
 * everything dirty. The layout has no variables or observed fields. As a result, setVariable
 * stores nothing, onFieldChange reports no change, and executeBindings only reads and clears the
 * dirty flags without writing to any view.
 */
package com.rentafen.workbench.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import com.rentafen.workbench.R;

public class ActivityVideoManageBindingImpl extends ActivityVideoManageBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps each layout id to slots 1–4 of the bindings array. Slot 0 holds the root, which is why
     * mapBindings is asked for 5 entries.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.data_lay, 1);
        sViewsWithIds.put(R.id.video_lv, 2);
        sViewsWithIds.put(R.id.del_btn, 3);
        sViewsWithIds.put(R.id.upload_btn, 4);
    }

    private final RelativeLayout rootLayout;
    /**
     * Starts at -1 so every bit reads as pending until invalidateAll narrows the flags to the
     * single bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityVideoManageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, sViewsWithIds));
    }

    private ActivityVideoManageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed. The array slots go in the
        // parent's parameter order: refresh view 1, delete button 3, upload button 4, list view 2.
        super(bindingComponent, root, 0
                , (com.andview.refreshview.XRefreshView) bindings[1]
                , (android.widget.Button) bindings[3]
                , (android.widget.Button) bindings[4]
                , (android.widget.ListView) bindings[2]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable belongs to this layout, so nothing is stored, and the method returns true
        // for every id it is given.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock. With no bound values, the copy is
            // never used, so any pending bit is simply dropped.
            mDirtyFlags = 0;
        }
    }
}
