/*
 * Exposes the views of a task time tip row: an arrow ImageView and the content and left TextViews.
 * It also declares a protected TaskDetailDataModel variable that a subclass stores. The
 * constructor fills the public final fields from views located in the inflated layout.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class IncludeNewTaskTimeTipBinding extends ViewDataBinding {
    public final android.widget.ImageView arrowImageView;
    public final android.widget.TextView contentTextView;
    public final android.widget.TextView leftTextView;
    // variables
    protected com.rentafen.workbench.module.task.model.TaskDetailDataModel taskDetailDataModel;

    protected IncludeNewTaskTimeTipBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView arrowImageView
        , android.widget.TextView contentTextView
        , android.widget.TextView leftTextView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowImageView = arrowImageView;
        this.contentTextView = contentTextView;
        this.leftTextView = leftTextView;
    }
}
