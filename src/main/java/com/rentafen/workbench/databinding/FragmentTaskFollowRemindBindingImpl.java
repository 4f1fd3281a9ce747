/*
 * Builds the follow-reminder binding from an inflated root. mapBindings fills a 6-slot array once,
 * with a time-tip include and an instruction include nested under slot 1. In mDirtyFlags, 0x1
 * marks the model, 0x2 the time tip and 0x4 the instruction binding, while 0x8 forces a full
 * rebind. Invalidation and pending checks cascade to both included bindings, and executeBindings
 * clears the flags before running their pending passes.
 */
package com.rentafen.workbench.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.task.model.TaskBuildEditModel;

public class FragmentTaskFollowRemindBindingImpl extends FragmentTaskFollowRemindBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        // Under slot 1, include_new_task_time_tip takes slot 2 and include_follow_up_instruction
        // takes slot 3.
        includedLayouts.setIncludes(1,
            new String[] {"include_new_task_time_tip", "include_follow_up_instruction"},
            new int[] {2, 3},
            new int[] {R.layout.include_new_task_time_tip,R.layout.include_follow_up_instruction});
        viewIdMap = new SparseIntArray();
        // The plain views follow the includes, in slots 4 and 5.
        viewIdMap.put(R.id.task_build_content_edt, 4);
        viewIdMap.put(R.id.task_build_content_line, 5);
    }
    // one bit per observed field; 0x8L forces a full rebind
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;
    private final LinearLayout infoContainer;

    public FragmentTaskFollowRemindBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }
    private FragmentTaskFollowRemindBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed fields, one per case of onFieldChange: 0 is the model, 1 the time tip and
        // 2 the instruction binding.
        super(bindingComponent, root, 3
            , (EditText) bindings[4]
            , (View) bindings[5]
            , (IncludeFollowUpInstructionBinding) bindings[3]
            , (IncludeNewTaskTimeTipBinding) bindings[2]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.infoContainer = (LinearLayout) bindings[1];
        this.infoContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-rebind bit, one position above the three per-field bits, and it
            // replaces them.
            mDirtyFlags = 0x8L;
        }
        // Both included bindings are invalidated so the parent pass has their work to run.
        timeTipBinding.invalidateAll();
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
        // Still pending while either included binding has work, even once this binding's own flags
        // are zero.
        if (timeTipBinding.hasPendingBindings()) {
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
        // Only BR.model is accepted; any other id returns false.
        if (BR.model == variableId) {
            setModel((TaskBuildEditModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model only; no dirty bit is set and no rebind is requested.
     */
    public void setModel(TaskBuildEditModel model) {
        this.model = model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onModelChanged((TaskBuildEditModel) object, fieldId);
            case 1 :
                return onTimeTipBindingChanged((IncludeNewTaskTimeTipBinding) object, fieldId);
            case 2 :
                return onInstructionChanged((IncludeFollowUpInstructionBinding) object, fieldId);
        }
        return false;
    }
    private boolean onModelChanged(TaskBuildEditModel object, int fieldId) {
        // Only BR.all counts; for example, flags left at 0x8 by invalidateAll become 0x9 after a
        // model change.
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTimeTipBindingChanged(IncludeNewTaskTimeTipBinding object, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onInstructionChanged(IncludeFollowUpInstructionBinding object, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        // Runs after the flags are cleared; each included binding carries out only its own pending
        // work.
        executeBindingsOn(timeTipBinding);
        executeBindingsOn(instructionBinding);
    }
}
