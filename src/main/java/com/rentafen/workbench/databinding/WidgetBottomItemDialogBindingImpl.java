/*
 * Binding with no variables and no observables. The constructor maps three view slots, keeps the
 * root and invalidates once, and each later pass only clears the single dirty bit without touching
 * a view. Callers reach the list and cancel views through the public base fields.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;

import com.rentafen.workbench.R;

public class WidgetBottomItemDialogBindingImpl extends WidgetBottomItemDialogBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final  android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 becomes the list view and slot 2 the cancel text view, as the constructor passes
        // them; slot 0 is the root.
        sViewsWithIds.put(R.id.widget_bottom_item_dialog_lv, 1);
        sViewsWithIds.put(R.id.widget_bottom_item_dialog_cancel, 2);
    }
    // views
    private final android.widget.LinearLayout rootLayout;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses.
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
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and ignores the value, so no variable is ever stored.
        return true;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flag is all a pass does, and after it hasPendingBindings
            // reports false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public WidgetBottomItemDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, sViewsWithIds));
    }

	    private WidgetBottomItemDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root,
        Object[] bindings) {
        // A local field count of 0 means nothing is observed, so onFieldChange has no slot to
        // report.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ListView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;
}
