/*
 * Base binding for a task time-reminder screen. It stores an EditText, a divider view, a
 * FollowUpAddDataWidget and three included bindings, two of them the same time-tip type, plus a
 * TaskBuildEditModel for subclasses. Each included binding is registered as contained as soon as
 * its field is assigned, so its rebinds go through this binding.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;

import com.rentafen.workbench.module.secondhandhouse.widget.FollowUpAddDataWidget;
import com.rentafen.workbench.module.task.model.TaskBuildEditModel;

public abstract class FragmentTaskBuildTimeRemindBinding extends ViewDataBinding {
    public final EditText contentEdit;
    public final View contentLine;
    public final IncludeFollowUpInstructionBinding instructionBinding;
    /**
     * timeTipBinding and timeTipBindingSecond share a type; the subclass decides which include
     * each one holds.
     */
    public final IncludeNewTaskTimeTipBinding timeTipBinding;
    public final FollowUpAddDataWidget addDataWidget;
    public final IncludeNewTaskTimeTipBinding timeTipBindingSecond;
    protected TaskBuildEditModel model;

    protected FragmentTaskBuildTimeRemindBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText contentEdit
        , View contentLine
        , IncludeFollowUpInstructionBinding instructionBinding
        , IncludeNewTaskTimeTipBinding timeTipBinding
        , FollowUpAddDataWidget addDataWidget
        , IncludeNewTaskTimeTipBinding timeTipBindingSecond
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentEdit = contentEdit;
        this.contentLine = contentLine;
        this.instructionBinding = instructionBinding;
        setContainedBinding(this.instructionBinding);
        this.timeTipBinding = timeTipBinding;
        setContainedBinding(this.timeTipBinding);
        this.addDataWidget = addDataWidget;
        this.timeTipBindingSecond = timeTipBindingSecond;
        setContainedBinding(this.timeTipBindingSecond);
    }
}
