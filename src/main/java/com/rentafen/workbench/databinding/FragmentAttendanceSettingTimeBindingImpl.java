/*
 * Wires the start-time and end-time rows of the attendance settings to a BindingClickListener. The
 * constructor maps three slots (root, start row, end row), creates one callback per row with
 * source indexes 1 and 2, and invalidates. The first executeBindings then attaches both callbacks.
 * Clicks arrive in onItemClick, which reads the current listener each time, so replacing the
 * listener never requires reattaching the callbacks.
 */
package com.rentafen.workbench.databinding;

import android.view.View;

import com.rentafen.workbench.BR;
import com.rentafen.workbench.module.attendance.fragment.TimeSettingActionFragment;

public class FragmentAttendanceSettingTimeBindingImpl extends FragmentAttendanceSettingTimeBinding implements com.rentafen.workbench.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * There is no id table, so mapBindings fills all three slots from the views the layout marks
     * for binding.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;

    private final android.widget.LinearLayout rootLayout;
    private final android.view.View.OnClickListener startClickCallback;
    private final android.view.View.OnClickListener endClickCallback;
    /**
     * Bit 0x1 means the listener changed, and 0x2 means a full refresh. The initial -1 keeps
     * everything pending.
     */
    private long mDirtyFlags = -1L;

    public FragmentAttendanceSettingTimeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, sViewsWithIds));
    }

    private FragmentAttendanceSettingTimeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false. Slot 2 is the end row and slot 1 the start row, matching the parent's
        // end-then-start parameter order.
        super(bindingComponent, root, 0
                , (com.rentafen.workbench.module.attendance.view.SettingItemView) bindings[2]
                , (com.rentafen.workbench.module.attendance.view.SettingItemView) bindings[1]
        );
        this.endTimeView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.startTimeView.setTag(null);
        setRootTag(root);
        // Index 1 maps to onStartTimeClick and 2 to onEndTimeClick. These numbers must match the
        // cases in onItemClick.
        startClickCallback = new com.rentafen.workbench.generated.callback.OnClickListener(this, 1);
        endClickCallback = new com.rentafen.workbench.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.clickListener == variableId) {
            setClickListener((TimeSettingActionFragment.BindingClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(TimeSettingActionFragment.BindingClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // Sets bit 0x1, which executeBindings never tests. The new listener takes effect
            // anyway, because the callbacks look it up at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rentafen.workbench.module.attendance.fragment.TimeSettingActionFragment.BindingClickListener clickListener = this.clickListener;

        // Only a full refresh attaches the callbacks. A listener change alone leaves them in
        // place.
        if ((dirtyFlags & 0x2L) != 0) {
            this.endTimeView.setOnClickListener(this.endClickCallback);
            this.startTimeView.setOnClickListener(this.startClickCallback);
        }
    }

    @Override
    public final void onItemClick(int sourceIndex, android.view.View view) {
        // An index other than 1 or 2 matches no case and does nothing.
        switch (sourceIndex) {
            case 1: {
                com.rentafen.workbench.module.attendance.fragment.TimeSettingActionFragment.BindingClickListener clickListener = this.clickListener;
                boolean clickListenerJavaLangObjectNull = false;

                // A null listener makes the tap a no-op rather than a failure.
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {


                    clickListener.onStartTimeClick();
                }
                break;
            }
            case 2: {
                com.rentafen.workbench.module.attendance.fragment.TimeSettingActionFragment.BindingClickListener clickListener = this.clickListener;
                boolean clickListenerJavaLangObjectNull = false;

                // Same null guard as the start row, applied to the end-time tap.
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {


                    clickListener.onEndTimeClick();
                }
                break;
            }
        }
    }
}
