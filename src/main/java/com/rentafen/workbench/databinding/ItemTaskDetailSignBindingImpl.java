package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.rentafen.workbench.BR;
import com.rentafen.workbench.module.task.adapter.TaskBindingAdapter;
import com.rentafen.workbench.module.task.model.AttendanceBean;

public class ItemTaskDetailSignBindingImpl extends ItemTaskDetailSignBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, 1 the time and 2 the place; all are found by tag.
        sViewsWithIds = null;
    }
    private final android.widget.LinearLayout mboundView0;
    /**
     * 0x1 is the bean, 0x2 a full rebind.
     */
    private long mDirtyFlags = -1L;

    public ItemTaskDetailSignBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemTaskDetailSignBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.timeText.setTag(null);
        this.locationText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.attendanceBean == variableId) {
            setAttendanceBean((AttendanceBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAttendanceBean(AttendanceBean AttendanceBean) {
        updateRegistration(0, AttendanceBean);
        this.attendanceBean = AttendanceBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.attendanceBean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAttendanceBean((AttendanceBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAttendanceBean(AttendanceBean AttendanceBean, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AttendanceBean attendanceBean = this.attendanceBean;
        java.lang.String attendanceBeanAttendanceTime = null;
        java.lang.String attendanceBeanAttendanceLocation = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (attendanceBean != null) {
                    // read attendanceBean.attendanceTime
                    attendanceBeanAttendanceTime = attendanceBean.getAttendanceTime();
                    // read attendanceBean.attendanceLocation
                    attendanceBeanAttendanceLocation = attendanceBean.getAttendanceLocation();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            TaskBindingAdapter.bindTime(this.timeText, attendanceBeanAttendanceTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.locationText, attendanceBeanAttendanceLocation);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): attendanceBean
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
