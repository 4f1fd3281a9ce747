/*
 * Binding base type for the task detail layout. The views a subclass finds in the layout become
 * public final fields, and the bound TaskDetailDataModel is held in a protected field.
 * setTaskDetailDataModel is abstract, so the subclass decides how a new model is recorded and when
 * views are refreshed.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.android.framework.view.DrawableCenterTextView;
import com.rentafen.android.framework.view.NoScrollListView;
import com.rentafen.workbench.module.task.model.TaskDetailDataModel;

public abstract class ActivityTaskDetailBinding extends ViewDataBinding {
    public final RecyclerView lookPicRecyclerView;
    public final LinearLayout buttonLayout;
    public final TextView titleView;
    public final DrawableCenterTextView statusButton;
    public final LinearLayout businessLayout;
    public final LinearLayout workTypeLayout;
    public final LinearLayout noteLayout;
    public final TextView noteView;
    public final DrawableCenterTextView signButton;
    public final ImageView signDeleteImage;
    public final LinearLayout signLayout;
    public final NoScrollListView signListView;
    public final TextView statusView;
    public final TextView workTimeView;
    /**
     * The subclass reads this model when it binds views. Its note-text listener writes user edits
     * back into the same model, and both paths check it for null.
     */
    protected TaskDetailDataModel taskDetailDataModel;

    protected ActivityTaskDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView lookPicRecyclerView, LinearLayout buttonLayout, TextView titleView, 
        DrawableCenterTextView statusButton, LinearLayout businessLayout, LinearLayout workTypeLayout, LinearLayout noteLayout, 
        TextView noteView, DrawableCenterTextView signButton, ImageView signDeleteImage, LinearLayout signLayout, 
        NoScrollListView signListView, TextView statusView, TextView workTimeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lookPicRecyclerView = lookPicRecyclerView;
        this.buttonLayout = buttonLayout;
        this.titleView = titleView;
        this.statusButton = statusButton;
        this.businessLayout = businessLayout;
        this.workTypeLayout = workTypeLayout;
        this.noteLayout = noteLayout;
        this.noteView = noteView;
        this.signButton = signButton;
        this.signDeleteImage = signDeleteImage;
        this.signLayout = signLayout;
        this.signListView = signListView;
        this.statusView = statusView;
        this.workTimeView = workTimeView;
    }
    /**
     * The subclass stores the model in taskDetailDataModel, observes it for changes and requests a
     * rebind.
     */
    public abstract void setTaskDetailDataModel(TaskDetailDataModel taskDetailDataModel);
}
