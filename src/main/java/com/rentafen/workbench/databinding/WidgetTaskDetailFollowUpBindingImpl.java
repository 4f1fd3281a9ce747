/*
 * Binds a TaskDetailDataModel to a section: the model sits in observable slot 1 and its client in
 * slot 0, so a change to either sets a dirty bit and schedules executeBindings. That pass reads
 * client, houses and note from the model. It hides the header when the client is null or nameless,
 * hides nameLayout when houses are null or empty, and hides the note when it is empty.
 * TaskBindingAdapter draws title, client and houses content only when the model itself was set,
 * changed or invalidated.
 */
package com.rentafen.workbench.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.view.View;

import com.rentafen.workbench.BR;
import com.rentafen.workbench.module.task.adapter.TaskBindingAdapter;
import com.rentafen.workbench.module.task.model.TaskClientBean;
import com.rentafen.workbench.module.task.model.TaskDetailDataModel;
import com.rentafen.workbench.module.task.model.TaskHousesBean;

import java.util.List;

public class WidgetTaskDetailFollowUpBindingImpl extends WidgetTaskDetailFollowUpBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * With a null id map, mapBindings finds all seven slots from tagged views.
     */
    private static final  android.util.SparseIntArray sViewsWithIds = null;

    // views
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView titleText;

    public WidgetTaskDetailFollowUpBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, sViewsWithIds));
    }

	    private WidgetTaskDetailFollowUpBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root,
        Object[] bindings) {
        // Two observable slots: 0 for the client and 1 for the model. Slots map as 5 emptyLayout,
        // 4 headerLayout, 3 housesLayout, 2 nameLayout and 6 noteText.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        // Root and title are kept here rather than in the base; the title is what bindTitle fills.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.emptyLayout.setTag(null);
        this.headerLayout.setTag(null);
        this.housesLayout.setTag(null);
        this.nameLayout.setTag(null);
        this.noteText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every top-level test in executeBindings masks with 0x6 or 0x7, and both include
                // 0x4, so this makes every branch run.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than BR.taskDetailDataModel returns false and stores nothing.
        boolean variableSet = false;
        switch (variableId) {
        
            case BR.taskDetailDataModel :
                setTaskDetailDataModel((TaskDetailDataModel) variable);
                variableSet = true;
                break;
        }
        return variableSet;
    }

    @Override
    public void setTaskDetailDataModel(TaskDetailDataModel TaskDetailDataModel) {
        // Registering first lets BR.all changes on the new model reach onChangeModel through slot
        // 1.
        updateRegistration(1, TaskDetailDataModel);
        this.taskDetailDataModel = TaskDetailDataModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.taskDetailDataModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeClient((com.rentafen.workbench.module.task.model.TaskClientBean) object, fieldId);
            case 1 :
                return onChangeModel((com.rentafen.workbench.module.task.model.TaskDetailDataModel) object, fieldId);
        }
        return false;
    }
    /**
     * A client property change sets only 0x1, so the next pass recomputes the header visibility
     * but skips title, houses and note.
     */
    private boolean onChangeClient(com.rentafen.workbench.module.task.model.TaskClientBean Client, int fieldId) {
        switch (fieldId) {
            case BR.all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeModel(com.rentafen.workbench.module.task.model.TaskDetailDataModel Model, int fieldId) {
        switch (fieldId) {
            case BR.all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                    }
                return true;
            }
        }
        return false;
    }

    /**
     * The low bits come from the field: 0x1 client, 0x2 model, 0x4 invalidate. Higher bits are set
     * only on the local copy to record which branch each test took, and of those only 0x8 (houses
     * not null) and 0x200 (client not null) are read back.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TaskDetailDataModel taskDetailDataModel = this.taskDetailDataModel;
        long modelOrClientDirty = dirtyFlags & 0x7L;
        boolean clientHidden = true;
        int clientVisibility = View.VISIBLE;
        TaskClientBean taskDetailDataModelClient;
        boolean clientNull;
        List<TaskHousesBean> taskDetailDataModelHouses;
        boolean housesNull;
        int noteVisibility;
        String taskDetailDataModelNote;
        if (modelOrClientDirty != 0) {
            if (taskDetailDataModel != null) {
                // read taskDetailDataModel.client
                taskDetailDataModelClient = taskDetailDataModel.getClient();
            } else {
                taskDetailDataModelClient = null;
            }
            // Registering on every pass moves slot 0 to whatever client the model now returns, so
            // a replaced client is the one observed.
            updateRegistration(0, taskDetailDataModelClient);
            // read taskDetailDataModel.client == null
            clientNull = taskDetailDataModelClient == null;
            if (modelOrClientDirty != 0) {
                if (clientNull) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            // Houses and note are read only when the model was set, changed or invalidated; with
            // just 0x1 set they stay null and are not applied.
            long modelDirty = dirtyFlags & 0x6L;
            if (modelDirty != 0) {
                if (taskDetailDataModel != null) {
                    // read taskDetailDataModel.houses
                    taskDetailDataModelHouses = taskDetailDataModel.getHouses();
                    // read taskDetailDataModel.note
                    taskDetailDataModelNote = taskDetailDataModel.getNote();
                } else {
                    taskDetailDataModelHouses = null;
                    taskDetailDataModelNote = null;
                }
                // read taskDetailDataModel.houses == null
                housesNull = taskDetailDataModelHouses == null;
                // read TextUtils.isEmpty(taskDetailDataModel.note)
                boolean noteEmpty = TextUtils.isEmpty(taskDetailDataModelNote);
                if (modelDirty != 0) {
                    if (housesNull) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= noteEmpty ? 0x1000L : 0x800L;
                }
                // For example, a null or empty note gives GONE.
                noteVisibility = noteEmpty ? View.GONE : View.VISIBLE;
            } else {
                taskDetailDataModelNote = null;
                taskDetailDataModelHouses = null;
                noteVisibility = View.VISIBLE;
                housesNull = false;
            }
        } else {
            taskDetailDataModelClient = null;
            taskDetailDataModelNote = null;
            taskDetailDataModelHouses = null;
            clientNull = false;
            noteVisibility = View.VISIBLE;
            housesNull = false;
        }
        // read taskDetailDataModel.houses.size() == 0
        boolean housesEmpty = (dirtyFlags & 0x8L) != 0
                && (taskDetailDataModelHouses != null ? taskDetailDataModelHouses.size() : 0) == 0;
        // read TextUtils.isEmpty(taskDetailDataModel.client.name)
        boolean clientNameEmpty = (dirtyFlags & 0x200L) != 0
                ? TextUtils.isEmpty(taskDetailDataModelClient != null ? taskDetailDataModelClient.getName() : null)
                : false;
        // housesEmpty above is true only for a non-null list of size 0. A null list is folded in
        // here, so nameLayout is GONE for null or empty houses and VISIBLE for a list of size 2.
        long housesDirty = dirtyFlags & 0x6L;
        int housesVisibility;
        if (housesDirty != 0) {
            if (housesNull) {
                housesEmpty = true;
            }
            if (housesDirty != 0) {
                dirtyFlags |= housesEmpty ? 0x100L : 0x80L;
            }
            housesVisibility = housesEmpty ? View.GONE : View.VISIBLE;
        } else {
            housesVisibility = View.VISIBLE;
        }
        // clientHidden starts true and is replaced by the name check only for a non-null client.
        // For example, a client named "" hides headerLayout, while a client with a non-empty name
        // shows it.
        long clientDirty = dirtyFlags & 0x7L;
        if (clientDirty != 0) {
            // client == null || TextUtils.isEmpty(client.name)
            if (!clientNull) {
                clientHidden = clientNameEmpty;
            }
            if (clientDirty != 0) {
                dirtyFlags |= clientHidden ? 0x40L : 0x20L;
            }
            if (clientHidden) {
                clientVisibility = View.GONE;
            }
        }
        // With a null model, the client, houses and note are all null, so noteText's setText
        // receives null and noteText goes GONE, nameLayout goes GONE, and the adapters receive
        // null.
        if ((dirtyFlags & 0x6L) != 0) {
            TaskBindingAdapter.bindTitle(this.titleText, taskDetailDataModel);
            TaskBindingAdapter.bindClient(this.emptyLayout, taskDetailDataModel);
            TaskBindingAdapter.bindHouses(this.housesLayout, taskDetailDataModel);
            this.nameLayout.setVisibility(housesVisibility);
            TextViewBindingAdapter.setText(this.noteText, taskDetailDataModelNote);
            this.noteText.setVisibility(noteVisibility);
        }
        // Header visibility updates on any of the three low bits, including a client-only change.
        if ((dirtyFlags & 0x7L) != 0) {
            this.headerLayout.setVisibility(clientVisibility);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
