/*
 * Binds a layout whose root is a LinearLayout holding one ExpandableListView, and exposes that
 * list through the base class. The constructor resolves the views once with mapBindings, clears
 * the tags it read and schedules a first pass. After that, invalidateAll, hasPendingBindings and
 * executeBindings share the single dirty bit in mDirtyFlags, which is set under the instance lock
 * and cleared when a pass runs. The layout has no variables or observed fields, so a pass updates
 * no view.
 */
package com.rentafen.workbench.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.rentafen.workbench.R;

public class FragmentCountAttendanceBindingImpl extends FragmentCountAttendanceBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.expendable_list, 1);
    }
    // dirty bits of pending bindings
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public FragmentCountAttendanceBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a two-slot array: slot 0 is the root and slot 1 is the view with id
        // expendable_list, as viewIdMap lays out.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap));
    }
    private FragmentCountAttendanceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which matches onFieldChange never reporting a change.
        super(bindingComponent, root, 0
            , (ExpandableListView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the plain tag that mapBindings used to find the root; setRootTag then links the
        // root view to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit this binding uses; while it is set, hasPendingBindings answers
            // true until the pass that requestRebind schedules runs executeBindings.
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
        // The layout declares no variables, so nothing is stored; the call reports true whatever
        // id is passed.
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
        synchronized (this) {
            // Snapshots and clears the flags under the lock, so a change flagged after this point
            // sets a bit again and waits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
