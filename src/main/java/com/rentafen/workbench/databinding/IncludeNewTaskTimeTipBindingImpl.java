/*
 * Finds the left text, content text and arrow image of a task time tip row, plus its
 * RelativeLayout root. It accepts a TaskDetailDataModel through setVariable under
 * BR.taskDetailDataModel. Setting the model only stores the field: it registers no listener, sets
 * no dirty bit and requests no rebind. executeBindings clears the flags but writes nothing to the
 * views. A BR.all change reported for local field 0 does set bit 0x1, and that bit is consumed by
 * the next pass.
 */
package com.rentafen.workbench.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;

public class IncludeNewTaskTimeTipBindingImpl extends IncludeNewTaskTimeTipBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Left text goes to slot 1, content to 2 and arrow to 3. The root in slot 0 gives the size
        // 4 used by mapBindings.
        sViewsWithIds.put(R.id.task_build_left_tv, 1);
        sViewsWithIds.put(R.id.task_build_content_tv, 2);
        sViewsWithIds.put(R.id.task_build_arrow_iv, 3);
    }
    // views
    private final android.widget.RelativeLayout rootLayout;

    public IncludeNewTaskTimeTipBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IncludeNewTaskTimeTipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, handled as the task model in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag mapBindings used to find the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks invalidate-all. It replaces any pending 0x1 rather than adding to
                // it.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.taskDetailDataModel is accepted. Other ids return false and leave the stored
        // model unchanged.
        if (BR.taskDetailDataModel == variableId) {
            setTaskDetailDataModel((com.rentafen.workbench.module.task.model.TaskDetailDataModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTaskDetailDataModel(com.rentafen.workbench.module.task.model.TaskDetailDataModel TaskDetailDataModel) {
        // Stores the model only. No rebind follows, so hasPendingBindings stays false if nothing
        // else is pending.
        this.taskDetailDataModel = TaskDetailDataModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTaskDetailDataModel((com.rentafen.workbench.module.task.model.TaskDetailDataModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTaskDetailDataModel(com.rentafen.workbench.module.task.model.TaskDetailDataModel TaskDetailDataModel, int fieldId) {
        // A BR.all notification sets bit 0x1 and returns true. Any other field id returns false.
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
            // The pass only takes and zeroes the flags. Neither bit leads to a view write here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): taskDetailDataModel
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
