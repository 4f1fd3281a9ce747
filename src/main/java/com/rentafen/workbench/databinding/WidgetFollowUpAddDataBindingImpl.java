/*
 * Binding without variables or observables for a layout of seven view slots. The constructor maps
 * the slots by id, hands six views to the base class, keeps the root privately and invalidates
 * once. Every later pass only clears the dirty bit, so the views keep whatever state callers give
 * them through the public fields.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;

import com.rentafen.workbench.R;

public class WidgetFollowUpAddDataBindingImpl extends WidgetFollowUpAddDataBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final  android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot order is 1 title, 2 tag group, 3 info layout, 4 edit text, 5 info text and 6 arrow;
        // slot 0 is the root.
        sViewsWithIds.put(R.id.widget_follow_up_add_data_title, 1);
        sViewsWithIds.put(R.id.widget_follow_up_add_data_dataGroup, 2);
        sViewsWithIds.put(R.id.widget_follow_up_add_data_info_linearlayout, 3);
        sViewsWithIds.put(R.id.widget_follow_up_add_data_info_edt, 4);
        sViewsWithIds.put(R.id.widget_follow_up_add_data_info_tv, 5);
        sViewsWithIds.put(R.id.widget_follow_up_add_data_arrow_iv, 6);
    }
    // views
    private final android.widget.LinearLayout rootLayout;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag; assigning it keeps hasPendingBindings true until the
                // next pass.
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
        // Accepts any id and stores nothing.
        return true;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public WidgetFollowUpAddDataBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Seven slots: the root at 0 plus the six ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, sViewsWithIds));
    }

	    private WidgetFollowUpAddDataBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root,
        Object[] bindings) {
        // The arguments follow the base constructor's order, not slot order, so slot 6 comes
        // first. Mismatching the two TextView slots would quietly swap title and info text.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (com.rentafen.android.framework.view.TagTextViewGroup) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;
}
