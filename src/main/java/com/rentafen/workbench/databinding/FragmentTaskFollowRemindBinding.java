/*
 * Base binding for a follow-reminder screen. It keeps an EditText, a divider view and two included
 * bindings, one instruction and one time tip, plus a TaskBuildEditModel for subclasses. Each
 * included binding is registered as contained right after its field is set.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;

import com.rentafen.workbench.module.task.model.TaskBuildEditModel;

public abstract class FragmentTaskFollowRemindBinding extends ViewDataBinding {
    public final EditText contentEdit;
    public final View contentLine;
    public final IncludeFollowUpInstructionBinding instructionBinding;
    public final IncludeNewTaskTimeTipBinding timeTipBinding;
    protected TaskBuildEditModel model;

    protected FragmentTaskFollowRemindBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText contentEdit
        , View contentLine
        , IncludeFollowUpInstructionBinding instructionBinding
        , IncludeNewTaskTimeTipBinding timeTipBinding
    ) {
        // ViewDataBinding sizes its observed-field listeners from _localFieldCount, which the
        // subclass supplies.
        super(_bindingComponent, _root, _localFieldCount);
        this.contentEdit = contentEdit;
        this.contentLine = contentLine;
        this.instructionBinding = instructionBinding;
        setContainedBinding(this.instructionBinding);
        this.timeTipBinding = timeTipBinding;
        setContainedBinding(this.timeTipBinding);
    }
}
