/*
 * Binds a TaskDetailDataModel into the task detail layout and into an included follow-up layout.
 * setTaskDetailDataModel observes the model in slot 0 and sets dirty bit 0x1; invalidateAll sets
 * bit 0x2 and also invalidates the included binding. executeBindings turns the model's fields into
 * texts, colors, drawables and visibility values and applies them. It then passes the model to the
 * follow-up binding and runs that binding's pass. In the other direction, a text watcher on
 * noteView copies what the user types back into the model through setNote.
 */
package com.rentafen.workbench.databinding;

import android.databinding.InverseBindingListener;
import android.view.View;

import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;

public class ActivityTaskDetailBindingImpl extends ActivityTaskDetailBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sixteen slots in all. The view in slot 6, businessLayout, contains the follow-up layout,
        // and that layout's binding is stored in slot 10.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(6, 
            new String[] {"widget_task_detail_follow_up"},
            new int[] {10},
            new int[] {R.layout.widget_task_detail_follow_up});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 11 to 15 are views found by id that this class passes to the parent but never
        // updates.
        sViewsWithIds.put(R.id.rv_look_pic, 11);
        sViewsWithIds.put(R.id.task_detail_sign_del_iv, 12);
        sViewsWithIds.put(R.id.task_detail_sign_lv, 13);
        sViewsWithIds.put(R.id.task_detail_button_ll, 14);
        sViewsWithIds.put(R.id.task_detail_sign_btn, 15);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    private final com.rentafen.workbench.databinding.WidgetTaskDetailFollowUpBinding followUp;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener noteviewandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of taskDetailDataModel.note
            //         is taskDetailDataModel.setNote(noteView text)
            java.lang.String noteViewText = android.databinding.adapters.TextViewBindingAdapter.getTextString(ActivityTaskDetailBindingImpl.this.noteView);
            // taskDetailDataModel
            com.rentafen.workbench.module.task.model.TaskDetailDataModel taskDetailDataModel = ActivityTaskDetailBindingImpl.this.taskDetailDataModel;
            // taskDetailDataModel != null
            boolean taskDetailDataModelJavaLangObjectNull = false;


            taskDetailDataModelJavaLangObjectNull = (taskDetailDataModel) != (null);
            if (taskDetailDataModelJavaLangObjectNull) {
                taskDetailDataModel.setNote(noteViewText);
            }
        }
    };
    /**
     * The constructor's invalidateAll call replaces this with 0x2 before any pass runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityTaskDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityTaskDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed-field slot, used for the model. Slot 10 is the included layout's binding,
        // not a view, so it is not passed here.
        super(bindingComponent, root, 1
            , (android.support.v7.widget.RecyclerView) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (com.rentafen.android.framework.view.DrawableCenterTextView) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.rentafen.android.framework.view.DrawableCenterTextView) bindings[15]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (com.rentafen.android.framework.view.NoScrollListView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.followUp = (com.rentafen.workbench.databinding.WidgetTaskDetailFollowUpBinding) bindings[10];
        // Links followUp to this binding as its container.
        setContainedBinding(this.followUp);
        this.titleView.setTag(null);
        this.statusButton.setTag(null);
        this.businessLayout.setTag(null);
        this.workTypeLayout.setTag(null);
        this.noteLayout.setTag(null);
        this.noteView.setTag(null);
        this.signLayout.setTag(null);
        this.statusView.setTag(null);
        this.workTimeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, so a full pass refreshes both layouts.
        followUp.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings still pending in the included layout also count as pending here.
        if (followUp.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.taskDetailDataModel == variableId) {
            setTaskDetailDataModel((com.rentafen.workbench.module.task.model.TaskDetailDataModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTaskDetailDataModel(com.rentafen.workbench.module.task.model.TaskDetailDataModel TaskDetailDataModel) {
        // Moves the observation in slot 0 to the new model before storing it, so notifications
        // from a replaced model stop reaching onFieldChange.
        updateRegistration(0, TaskDetailDataModel);
        this.taskDetailDataModel = TaskDetailDataModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.taskDetailDataModel);
        super.requestRebind();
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
        // Only whole-object notifications (BR.all) mark the model dirty. A change reported for a
        // single property is ignored here.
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
            // Copying and clearing under the lock means a setter called during the pass sets new
            // bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every derived value starts at a default, so a null model still binds. Work type id 0
        // hides workTypeLayout, and status 0 shows the unfinished status. A null title hides
        // titleView, a null attendance list hides signLayout, and businessLayout stays visible.
        // noteLayout is hidden because isDailyWork stays false.
        com.rentafen.workbench.module.task.model.TaskDetailDataModel taskDetailDataModel = this.taskDetailDataModel;
        int taskDetailDataModelWorkTypeId = 0;
        java.lang.String taskDetailDataModelTitle = null;
        java.lang.String taskDetailDataModelWorkTime = null;
        java.lang.String taskDetailDataModelNote = null;
        boolean taskDetailDataModelIsDailyWork = false;
        int taskDetailDataModelWorkStatus = 0;
        java.util.List<com.rentafen.workbench.module.task.model.AttendanceBean> taskDetailDataModelAttendance = null;
        int taskDetailDataModelBusinessTypeId = 0;
        boolean workTypeIdIsTwo = false;
        boolean titleEmpty = false;
        boolean workStatusIsFinished = false;
        boolean attendanceNull = false;
        boolean businessTypeIdIsFive = false;
        int workTypeLayoutVisibility = 0;
        int titleViewVisibility = 0;
        java.lang.String statusViewText = null;
        int statusButtonTextColor = 0;
        int statusViewTextColor = 0;
        int statusViewBackgroundColor = 0;
        android.graphics.drawable.Drawable statusViewDrawable = null;
        android.graphics.drawable.Drawable statusButtonDrawable = null;
        int businessLayoutVisibility = 0;
        boolean attendanceEmpty = false;
        boolean noteVisible = false;
        int noteLayoutVisibility = 0;
        int signLayoutVisibility = 0;

        // Mask 0x3 is a model change (0x1) or a full invalidation (0x2); either one recomputes
        // every model-based value.
        if ((dirtyFlags & 0x3L) != 0) {

                if (taskDetailDataModel != null) {
                    // read taskDetailDataModel.workTypeId
                    taskDetailDataModelWorkTypeId = taskDetailDataModel.getWorkTypeId();
                    // read taskDetailDataModel.title
                    taskDetailDataModelTitle = taskDetailDataModel.getTitle();
                    // read taskDetailDataModel.workTime
                    taskDetailDataModelWorkTime = taskDetailDataModel.getWorkTime();
                    // read taskDetailDataModel.note
                    taskDetailDataModelNote = taskDetailDataModel.getNote();
                    // read taskDetailDataModel.isDailyWork
                    taskDetailDataModelIsDailyWork = taskDetailDataModel.isDailyWork();
                    // read taskDetailDataModel.workStatus
                    taskDetailDataModelWorkStatus = taskDetailDataModel.getWorkStatus();
                    // read taskDetailDataModel.attendance
                    taskDetailDataModelAttendance = taskDetailDataModel.getAttendance();
                    // read taskDetailDataModel.businessTypeId
                    taskDetailDataModelBusinessTypeId = taskDetailDataModel.getBusinessTypeId();
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    // Local bit 0x8 records daily work and enables the note-text check further
                    // down; 0x4 records the other case.
                    if (taskDetailDataModelIsDailyWork) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read taskDetailDataModel.workTypeId == 2
                workTypeIdIsTwo = (taskDetailDataModelWorkTypeId) == (2);
                // read TextUtils.isEmpty(taskDetailDataModel.title)
                titleEmpty = android.text.TextUtils.isEmpty(taskDetailDataModelTitle);
                // read taskDetailDataModel.workStatus == 1
                workStatusIsFinished = (taskDetailDataModelWorkStatus) == (1);
                // read taskDetailDataModel.attendance == null
                attendanceNull = (taskDetailDataModelAttendance) == (null);
                // read taskDetailDataModel.businessTypeId == 5
                businessTypeIdIsFive = (taskDetailDataModelBusinessTypeId) == (5);
            if ((dirtyFlags & 0x3L) != 0) {
                if (workTypeIdIsTwo) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (titleEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (workStatusIsFinished) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x4000000L;
                }
            }
            // Local bit 0x10000 is set when the attendance list exists, and it is what later
            // enables the size check.
            if ((dirtyFlags & 0x3L) != 0) {
                if (attendanceNull) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                // businessTypeIdIsFive drives businessLayout, which is gone only for business type
                // id 5.
                if (businessTypeIdIsFive) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }


                // read (taskDetailDataModel.workTypeId == 2) ? View.VISIBLE : View.GONE
                workTypeLayoutVisibility = ((workTypeIdIsTwo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read TextUtils.isEmpty(taskDetailDataModel.title) ? View.GONE : View.VISIBLE
                titleViewVisibility = ((titleEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read taskDetailDataModel.workStatus == 1 ? finished text : unfinished text
                statusViewText = ((workStatusIsFinished) ? (statusView.getResources().getString(R.string.task_detail_finished)) : (statusView.getResources().getString(R.string.task_detail_unfinished)));
                // Colors and drawables are resolved through statusButton's and statusView's own
                // resources. Each pick takes its finished variant when workStatus is 1, and the
                // other variant for any other value.
                statusButtonTextColor = getColorFromResource(statusButton, ((workStatusIsFinished) ? (R.color.jkjH4GYColor) : (R.color.jkjOGColor)));
                statusViewTextColor = ((workStatusIsFinished) ? (getColorFromResource(statusView, R.color.jkjH1GYColor)) : (getColorFromResource(statusView, R.color.jkjOGColor)));
                statusViewBackgroundColor = getColorFromResource(statusView, ((workStatusIsFinished) ? (R.color.task_detail_finished) : (R.color.task_detail_unfinished)));
                statusViewDrawable = ((workStatusIsFinished) ? (getDrawableFromResource(statusView, R.drawable.icon_state_right)) : (getDrawableFromResource(statusView, R.drawable.icon_state_wrong)));
                statusButtonDrawable = getDrawableFromResource(statusButton, ((workStatusIsFinished) ? (R.drawable.icon_tbr_wcrw_h) : (R.drawable.icon_tbr_wcrw_n)));
                // read (taskDetailDataModel.businessTypeId == 5) ? View.GONE : View.VISIBLE
                businessLayoutVisibility = ((businessTypeIdIsFive) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // attendance is not null here, so only its size is checked
        if ((dirtyFlags & 0x10000L) != 0) {
                attendanceEmpty = (((taskDetailDataModelAttendance) != (null)) ? (taskDetailDataModelAttendance.size()) : (0)) == (0);
        }
        // daily work only
        if ((dirtyFlags & 0x8L) != 0) {
                // Example: a daily task with note "abc" gives noteVisible true; an empty or null
                // note leaves it false.
                noteVisible = !android.text.TextUtils.isEmpty(taskDetailDataModelNote);
        }

        if ((dirtyFlags & 0x3L) != 0) {

                // the note is shown only for daily work with a non-empty note
                if (!taskDetailDataModelIsDailyWork) {
                        noteVisible = false;
                }
                // a missing attendance list counts as empty
                if (attendanceNull) {
                        attendanceEmpty = true;
                }
            if ((dirtyFlags & 0x3L) != 0) {
                if (noteVisible) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (attendanceEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // Example: a null attendance list gives GONE, an empty list gives GONE through the
                // size check, and a list with one entry gives VISIBLE.
                noteLayoutVisibility = ((noteVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                signLayoutVisibility = ((attendanceEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The model is handed to the included binding before that binding's pass runs at the
            // end of this method, so both layouts show the same model in one pass.
            this.followUp.setTaskDetailDataModel(taskDetailDataModel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, taskDetailDataModelTitle);
            this.titleView.setVisibility(titleViewVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.statusButton, statusButtonDrawable);
            this.statusButton.setTextColor(statusButtonTextColor);
            this.businessLayout.setVisibility(businessLayoutVisibility);
            this.workTypeLayout.setVisibility(workTypeLayoutVisibility);
            this.noteLayout.setVisibility(noteLayoutVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.noteView, taskDetailDataModelNote);
            this.signLayout.setVisibility(signLayoutVisibility);
            // The chosen color is wrapped in a drawable to serve as statusView's background.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.statusView, android.databinding.adapters.Converters.convertColorToDrawable(statusViewBackgroundColor));
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.statusView, statusViewDrawable);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, statusViewText);
            this.statusView.setTextColor(statusViewTextColor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.workTimeView, taskDetailDataModelWorkTime);
        }
        // Tests 0x2 alone, so the note watcher is attached only on a full invalidation such as the
        // constructor's, not on every model change.
        if ((dirtyFlags & 0x2L) != 0) {

            // The watcher's other three callbacks are passed as null, so only the model write-back
            // listener is attached.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.noteView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, noteviewandroidTextAttrChanged);
        }
        // Runs the included layout's pending bindings, including the model just passed to it. This
        // happens on every pass, even when no flag of this binding was set.
        executeBindingsOn(followUp);
    }
}
