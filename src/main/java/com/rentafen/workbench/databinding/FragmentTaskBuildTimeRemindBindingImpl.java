/*
 * Builds the time-reminder binding from an inflated root. mapBindings resolves an 8-slot array
 * once, three of those slots being included bindings nested under slot 1. In mDirtyFlags, 0x1
 * marks timeTipBinding, 0x2 the model, 0x4 timeTipBindingSecond and 0x8 the instruction binding,
 * while 0x10 forces a full rebind. invalidateAll and hasPendingBindings cascade to the included
 * bindings, and executeBindings clears the flags and then runs each included binding's pending
 * pass.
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
import com.rentafen.workbench.module.secondhandhouse.widget.FollowUpAddDataWidget;
import com.rentafen.workbench.module.task.model.TaskBuildEditModel;

public class FragmentTaskBuildTimeRemindBindingImpl extends FragmentTaskBuildTimeRemindBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(8);
        // Includes under slot 1 take slots 2, 3 and 4: the first include_new_task_time_tip is slot
        // 2, the second is slot 3, and include_follow_up_instruction is slot 4.
        includedLayouts.setIncludes(1,
            new String[] {"include_new_task_time_tip", "include_new_task_time_tip", "include_follow_up_instruction"},
            new int[] {2, 3, 4},
            new int[] {R.layout.include_new_task_time_tip,R.layout.include_new_task_time_tip,R.layout.include_follow_up_instruction});
        viewIdMap = new SparseIntArray();
        // Slots 5 to 7 hold the content edit, its line and the task_build_remind_state view.
        viewIdMap.put(R.id.task_build_content_edt, 5);
        viewIdMap.put(R.id.task_build_content_line, 6);
        viewIdMap.put(R.id.task_build_remind_state, 7);
    }
    // one bit per observed field; 0x10L forces a full rebind
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;
    private final LinearLayout infoContainer;

    public FragmentTaskBuildTimeRemindBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }
    private FragmentTaskBuildTimeRemindBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed fields match the four cases of onFieldChange. Slot 2, the first time-tip
        // include, becomes timeTipBindingSecond and slot 3 becomes timeTipBinding; addDataWidget
        // is slot 7, the task_build_remind_state view.
        super(bindingComponent, root, 4
            , (EditText) bindings[5]
            , (View) bindings[6]
            , (IncludeFollowUpInstructionBinding) bindings[4]
            , (IncludeNewTaskTimeTipBinding) bindings[3]
            , (FollowUpAddDataWidget) bindings[7]
            , (IncludeNewTaskTimeTipBinding) bindings[2]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.infoContainer = (LinearLayout) bindings[1];
        this.infoContainer.setTag(null);
        setRootTag(root);
        // invalidateAll touches the included binding fields, so it runs only after they are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The full-rebind bit replaces any per-field bits already set.
            mDirtyFlags = 0x10L;
        }
        timeTipBindingSecond.invalidateAll();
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
        // Pending if this binding's own flags are set or any of the three included bindings still
        // has work.
        if (timeTipBindingSecond.hasPendingBindings()) {
            return true;
        }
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
     * Stores the model without setting a dirty bit or requesting a rebind.
     */
    public void setModel(TaskBuildEditModel model) {
        this.model = model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot order differs from the follow-up screen: 0 is timeTipBinding, 1 is the model, 2
        // is timeTipBindingSecond and 3 is the instruction binding.
        switch (localFieldId) {
            case 0 :
                return onTimeTipBindingChanged((IncludeNewTaskTimeTipBinding) object, fieldId);
            case 1 :
                return onModelChanged((TaskBuildEditModel) object, fieldId);
            case 2 :
                return onTimeTipBindingSecondChanged((IncludeNewTaskTimeTipBinding) object, fieldId);
            case 3 :
                return onInstructionChanged((IncludeFollowUpInstructionBinding) object, fieldId);
        }
        return false;
    }
    private boolean onTimeTipBindingChanged(IncludeNewTaskTimeTipBinding object, int fieldId) {
        // Only a BR.all notification flags a change; for example, with the flags at 0 a time-tip
        // change gives 0x1, and a later model change makes it 0x3.
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onModelChanged(TaskBuildEditModel object, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onTimeTipBindingSecondChanged(IncludeNewTaskTimeTipBinding object, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onInstructionChanged(IncludeFollowUpInstructionBinding object, int fieldId) {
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
            // The flags are cleared under the lock before the included bindings run, so a change
            // flagged during their passes is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(timeTipBindingSecond);
        executeBindingsOn(timeTipBinding);
        executeBindingsOn(instructionBinding);
    }
}
