/*
 * Builds the follow-up screen binding from an inflated root. mapBindings walks the view tree once
 * into a 13-slot array, using viewIdMap for plain views and includedLayouts for the three
 * includes, and the slots go to the base constructor. In mDirtyFlags, bits 0x1 to 0x8 mark the
 * model and the three included bindings, and 0x10 marks a full rebind. invalidateAll and
 * hasPendingBindings also reach into the included bindings, and executeBindings clears the flags
 * before running each included binding's pending pass.
 */
package com.rentafen.workbench.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.secondhandhouse.widget.FollowUpAddDataWidget;
import com.rentafen.workbench.module.task.model.TaskBuildEditModel;

public class FragmentTaskBuildFollowUpBindingImpl extends FragmentTaskBuildFollowUpBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(13);
        // Includes found under the view in slot 1 take slots 2, 3 and 4 in order: the first
        // include_follow_up_sellection_group is slot 2, the second is slot 3, and
        // include_follow_up_instruction is slot 4.
        includedLayouts.setIncludes(1,
            new String[] {"include_follow_up_sellection_group", "include_follow_up_sellection_group", "include_follow_up_instruction"},
            new int[] {2, 3, 4},
            new int[] {R.layout.include_follow_up_sellection_group,R.layout.include_follow_up_sellection_group,R.layout.include_follow_up_instruction});
        viewIdMap = new SparseIntArray();
        // Each id maps to its slot in the bindings array; for example
        // task_build_follow_up_customer is slot 9, which the private constructor passes as
        // addDataWidgetFirst.
        viewIdMap.put(R.id.task_build_follow_up_info, 5);
        viewIdMap.put(R.id.task_build_follow_up_info_title, 6);
        viewIdMap.put(R.id.task_build_follow_up_info_arrow_iv, 7);
        viewIdMap.put(R.id.task_build_follow_up_info_detail, 8);
        viewIdMap.put(R.id.task_build_follow_up_customer, 9);
        viewIdMap.put(R.id.task_build_follow_up_house, 10);
        viewIdMap.put(R.id.task_build_follow_up_photo, 11);
        viewIdMap.put(R.id.task_build_follow_up_img, 12);
    }
    // one bit per observed field; 0x10L forces a full rebind
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;
    private final LinearLayout infoContainer;

    public FragmentTaskBuildFollowUpBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, viewIdMap));
    }
    private FragmentTaskBuildFollowUpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed fields, one per case in onFieldChange. Fields follow slots, not ids:
        // customerText is slot 8 (task_build_follow_up_info_detail), houseText is slot 6
        // (info_title), infoLayout is slot 5, photoLayout is slot 12 (img) and addDataWidgetThird
        // is slot 11 (photo).
        super(bindingComponent, root, 4
            , (IncludeFollowUpSellectionGroupBinding) bindings[2]
            , (FollowUpAddDataWidget) bindings[9]
            , (FollowUpAddDataWidget) bindings[10]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[5]
            , (ImageView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (IncludeFollowUpInstructionBinding) bindings[4]
            , (FollowUpAddDataWidget) bindings[11]
            , (IncludeFollowUpSellectionGroupBinding) bindings[3]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 1 is the container holding the three includes; it has no public field of its own.
        this.infoContainer = (LinearLayout) bindings[1];
        this.infoContainer.setTag(null);
        setRootTag(root);
        // Runs last because invalidateAll calls into the included binding fields, which must
        // already be set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets to the full-rebind bit alone, dropping any per-field bits, since a full pass
            // covers them.
            mDirtyFlags = 0x10L;
        }
        // The included bindings are invalidated as well, because a parent pass only runs the work
        // each of them already has pending.
        sellectionGroupFirst.invalidateAll();
        sellectionGroupSecond.invalidateAll();
        instructionBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent counts as pending while any included binding still has work, even when its
        // own flags are zero.
        if (sellectionGroupFirst.hasPendingBindings()) {
            return true;
        }
        if (sellectionGroupSecond.hasPendingBindings()) {
            return true;
        }
        if (instructionBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.model is accepted; any other id returns false so the caller can tell the
        // variable was not taken.
        if (BR.model == variableId) {
            setModel((TaskBuildEditModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model only; it sets no dirty bit and requests no rebind.
     */
    public void setModel(TaskBuildEditModel model) {
        this.model = model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the observed-field slot: 0 is the model, 1 and 3 are the selection
        // groups and 2 is the instruction binding; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onModelChanged((TaskBuildEditModel) object, fieldId);
            case 1 :
                return onSellectionGroupFirstChanged((IncludeFollowUpSellectionGroupBinding) object, fieldId);
            case 2 :
                return onInstructionChanged((IncludeFollowUpInstructionBinding) object, fieldId);
            case 3 :
                return onSellectionGroupSecondChanged((IncludeFollowUpSellectionGroupBinding) object, fieldId);
        }
        return false;
    }
    private boolean onModelChanged(TaskBuildEditModel object, int fieldId) {
        // Only a BR.all notification counts; any other field id returns false and leaves the flags
        // as they were.
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSellectionGroupFirstChanged(IncludeFollowUpSellectionGroupBinding object, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onInstructionChanged(IncludeFollowUpInstructionBinding object, int fieldId) {
        // ORs in this source's bit; for example, after invalidateAll has left 0x10, an instruction
        // change gives 0x10 | 0x4 = 0x14.
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onSellectionGroupSecondChanged(IncludeFollowUpSellectionGroupBinding object, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The included bindings run after the flags are cleared, each carrying out only the work
        // it has pending.
        executeBindingsOn(sellectionGroupFirst);
        executeBindingsOn(sellectionGroupSecond);
        executeBindingsOn(instructionBinding);
    }
}
