/*
 * Binds the call-log remarks layout, which includes the follow-up instruction layout with a
 * binding of its own. Invalidation, the pending check and execution all reach into that child
 * binding. The child is observed as local field 0, so a change to the whole child object sets a
 * dirty bit here.
 */
package com.rentafen.workbench.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;

public class ActivityCallLogDetailRemarksBindingImpl extends ActivityCallLogDetailRemarksBinding {

    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;

    static {
        // Seven slots in all. The view at slot 1 holds the include, whose binding lands in slot 4.
        // The two edit texts found by id take slots 5 and 6, and slots 0, 2 and 3 hold the root
        // and two layouts, which have no viewIdMap entries.
        includedLayouts = new IncludedLayouts(7);
        includedLayouts.setIncludes(1,
                new String[]{"include_follow_up_instruction"},
                new int[]{4},
                new int[]{R.layout.include_follow_up_instruction});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.call_log_detail_remarks_name_edt, 5);
        viewIdMap.put(R.id.call_log_detail_remarks_phone_edt, 6);
    }
    // views
    private final FrameLayout rootFrame;
    private final LinearLayout remarksLayout;
    private final RelativeLayout nameLayout;
    private final RelativeLayout phoneLayout;

    // bit 0x1: the included follow-up layout changed, bit 0x2: full rebind
    private long dirtyFlags = -1;

    public ActivityCallLogDetailRemarksBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(
                bindingComponent, root, 7, includedLayouts, viewIdMap));
    }

    private ActivityCallLogDetailRemarksBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observed field, id 0, which onFieldChange maps to
        // the included binding.
        super(bindingComponent, root, 1
                , (IncludeFollowUpInstructionBinding) bindings[4]
                , (EditText) bindings[5]
                , (EditText) bindings[6]
        );
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.remarksLayout = (LinearLayout) bindings[1];
        this.remarksLayout.setTag(null);
        this.nameLayout = (RelativeLayout) bindings[2];
        this.nameLayout.setTag(null);
        this.phoneLayout = (RelativeLayout) bindings[3];
        this.phoneLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        // The child is invalidated too, so its views rebind as well as this binding's.
        includeFollowUp.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, so a caller waiting on this
        // binding also waits for the child.
        if (includeFollowUp.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onFollowUpChanged((IncludeFollowUpInstructionBinding) object, fieldId);
        }
        return false;
    }

    private boolean onFollowUpChanged(IncludeFollowUpInstructionBinding object, int fieldId) {
        // Only the whole-object id BR.all sets bit 0x1 and returns true; any other field id from
        // the child is ignored.
        switch (fieldId) {
            case BR.all: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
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
        // Runs the included binding's pending bindings after this binding's own flags have been
        // cleared.
        executeBindingsOn(includeFollowUp);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
