/*
 * Binds the register-title layout by mapping its two ids into slots and casting those slots into
 * the parent's fields. Nothing is observed or stored as a variable, so the dirty flag only tracks
 * whether a rebind is pending.
 */
package com.rentafen.workbench.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.workbench.R;

public class ActivityBaseRegisterTitleBindingImpl extends ActivityBaseRegisterTitleBinding {

    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Slot 0 is the root RelativeLayout, so the two ids take slots 1 and 2, and mapBindings is
        // asked for 3 slots.
        viewIdMap.put(R.id.title_tv, 1);
        viewIdMap.put(R.id.right_tv, 2);
    }
    // views
    private final RelativeLayout rootLayout;

    private long dirtyFlags = -1;

    public ActivityBaseRegisterTitleBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(
                bindingComponent, root, 3, includedLayouts, viewIdMap));
    }

    private ActivityBaseRegisterTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's constructor lists rightTv first, so slot 2, filled by right_tv, is passed
        // before slot 1, filled by title_tv.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
