/*
 * Lays out a follow-up instruction block whose title is an included little-title layout with its
 * own binding. The static tables place that include in slot 1 and the background, edit text and
 * word-count views in slots 2 to 4. Invalidation and pending checks cascade to the nested binding,
 * and a BR.all change from it raises bit 0x1. executeBindings writes no views of its own; it
 * clears its flags and then runs the nested binding's pass.
 */
package com.rentafen.workbench.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;

public class IncludeFollowUpInstructionBindingImpl extends IncludeFollowUpInstructionBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 5 to match the bindings array. The include entry is recorded against index 0, the
        // root, and places the include_follow_up_little_title binding in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"include_follow_up_little_title"},
            new int[] {1},
            new int[] {R.layout.include_follow_up_little_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.follow_up_instruction_bg, 2);
        sViewsWithIds.put(R.id.follow_up_instruction_edt, 3);
        sViewsWithIds.put(R.id.follow_up_word_num_tv, 4);
    }
    // views
    private final android.widget.LinearLayout rootLayout;

    public IncludeFollowUpInstructionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private IncludeFollowUpInstructionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the nested title binding, handled as local id 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (com.rentafen.workbench.databinding.IncludeFollowUpLittleTitleBinding) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root layout.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Also invalidates the nested binding, so a full refresh reaches the title. Otherwise its
        // views would only be rebound by its own triggers.
        littleTitleBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here too. Callers that check this
        // binding before executing therefore don't miss title updates.
        if (littleTitleBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLittleTitleBinding((com.rentafen.workbench.databinding.IncludeFollowUpLittleTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLittleTitleBinding(com.rentafen.workbench.databinding.IncludeFollowUpLittleTitleBinding littleTitleBinding, int fieldId) {
        // Only BR.all from the nested binding sets bit 0x1. Other field ids return false and cause
        // no rebind.
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the nested binding's pass inside this one. The cleared flags aren't consulted,
        // because this layout has no expressions of its own.
        executeBindingsOn(littleTitleBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): littleTitleBinding
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
