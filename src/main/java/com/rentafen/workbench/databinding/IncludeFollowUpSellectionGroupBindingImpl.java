/*
 * Builds a follow-up selection group whose title is an included little-title layout with its own
 * binding. The include sits in slot 1, and the selection widget, divider line and label layout sit
 * in slots 2 to 4. invalidateAll and hasPendingBindings cascade into the nested title, and a
 * BR.all change from it raises bit 0x1. executeBindings sets nothing on this layout's own views.
 * It clears the flags and runs the nested binding's pass so the title stays current.
 */
package com.rentafen.workbench.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;

public class IncludeFollowUpSellectionGroupBindingImpl extends IncludeFollowUpSellectionGroupBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 5 matches the bindings array size. The include is recorded on the root at index 0
        // and resolves the include_follow_up_little_title layout into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"include_follow_up_little_title"},
            new int[] {1},
            new int[] {R.layout.include_follow_up_little_title});
        sViewsWithIds = new SparseIntArray();
        // The selection widget goes to slot 2, the divider line to 3 and the label layout to 4.
        // The constructor's casts rely on these slot numbers.
        sViewsWithIds.put(R.id.house_follow_up_selection, 2);
        sViewsWithIds.put(R.id.follow_up_work_type_line, 3);
        sViewsWithIds.put(R.id.follow_up_labelLayout, 4);
    }
    // views
    private final android.widget.LinearLayout rootLayout;

    public IncludeFollowUpSellectionGroupBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private IncludeFollowUpSellectionGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the nested title binding, watched as local id 0.
        super(bindingComponent, root, 1
            , (com.rentafen.android.framework.view.LabelLayout) bindings[4]
            , (com.rentafen.workbench.databinding.IncludeFollowUpLittleTitleBinding) bindings[1]
            , (android.view.View) bindings[3]
            , (com.rentafen.workbench.module.secondhandhouse.widget.SingleSelectionWidget) bindings[2]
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
        // Cascades the full refresh to the title binding, which otherwise would only rebind on its
        // own triggers.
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
        // Pending work in the nested title makes this binding report pending as well.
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
        // Only a BR.all notification from the title marks bit 0x1. Any other field id returns
        // false.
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
        // Runs the nested binding's bindings inside this pass. The local flags aren't read, since
        // no expression on this layout uses them.
        executeBindingsOn(littleTitleBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): littleTitleBinding
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
