/*
 * Abstract binding base for a task detail section. It exposes five container and text views as
 * public final fields, and it holds the bound TaskDetailDataModel in a protected field that the
 * implementation fills through setTaskDetailDataModel.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.workbench.module.task.model.TaskDetailDataModel;

public abstract class WidgetTaskDetailFollowUpBinding extends ViewDataBinding {
    // views
    public final LinearLayout emptyLayout;
    public final LinearLayout headerLayout;
    public final LinearLayout housesLayout;
    public final LinearLayout nameLayout;
    public final TextView noteText;
    // variables
    protected TaskDetailDataModel taskDetailDataModel;

    protected WidgetTaskDetailFollowUpBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout emptyLayout, LinearLayout headerLayout, LinearLayout housesLayout, LinearLayout nameLayout, TextView noteText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyLayout = emptyLayout;
        this.headerLayout = headerLayout;
        this.housesLayout = housesLayout;
        this.nameLayout = nameLayout;
        this.noteText = noteText;
    }

    /**
     * The shown implementation also registers the model as observable slot 1 and requests a
     * rebind.
     */
    public abstract void setTaskDetailDataModel(TaskDetailDataModel taskDetailDataModel);
}
