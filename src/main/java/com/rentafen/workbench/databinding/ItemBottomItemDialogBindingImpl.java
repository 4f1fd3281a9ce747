/*
 * Binds a BottomItemDialogModel to one TextView, setting its text, gravity, text colour and
 * background. setModel registers the model as observable field 0, so its property notifications
 * arrive through onFieldChange and onChangeModel, which turn them into dirty bits. executeBindings
 * then copies and clears those bits under the lock and updates only the view properties whose bits
 * are set. Bit 0x1 means the whole model changed, 0x2 colour, 0x4 gravity and 0x8 a full
 * invalidation; the masks 0xb, 0xd and 0x9 combine these for the colour, gravity and text groups.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.task.model.BottomItemDialogModel;

public class ItemBottomItemDialogBindingImpl extends ItemBottomItemDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // A null id map means every view is found through its binding tag; the array has two
        // slots, the root and the text view.
        sViewsWithIds = null;
    }
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ItemBottomItemDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemBottomItemDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the observer slot that setModel fills with
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.itemText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is included in every mask tested in executeBindings, so a full invalidation
                // sets all four view properties.
                mDirtyFlags = 0x8L;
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
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((BottomItemDialogModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(BottomItemDialogModel Model) {
        // Registering before storing moves the listener from the old model to the new one; passing
        // null just drops it.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((BottomItemDialogModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(BottomItemDialogModel Model, int fieldId) {
        // Only all, color and gravity map to bits; any other field id returns false, which
        // schedules no rebind.
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.color) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.gravity) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        BottomItemDialogModel model = this.model;
        java.lang.String modelText = null;
        int modelTextColor = 0;
        int modelColor;
        boolean modelColorIsZero;
        int modelBackgroundColor;
        int modelGravity;

        // Example: a colour-only notification leaves 0x2, so the 0xb group runs while the 0xd
        // gravity group and the 0x9 text group are skipped, and those view properties keep their
        // old values.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xbL) != 0) {
                // A null model is treated as colour 0, which selects the white background.
                if (model != null) {
                    // read model.color
                    modelColor = model.getColor();
                }
                else {
                    modelColor = 0;
                }
                modelColorIsZero = modelColor == 0;
                if ((dirtyFlags & 0xbL) != 0) {
                    if (modelColorIsZero) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x100L;
                    }
                }

                // read model.color == 0 ? @color/white : @color/jkjH8GYColor
                modelBackgroundColor = getColorFromResource(this.itemText, modelColorIsZero ? R.color.white : R.color.jkjH8GYColor);
            }
            else {
                modelBackgroundColor = 0;
                modelColor = 0;
                modelColorIsZero = false;
            }

            // Text has no bit of its own; it is re-read only when the whole model changes or on a
            // full invalidation.
            if ((dirtyFlags & 0x9L) != 0 && model != null) {
                // read model.text
                modelText = model.getText();
            }

            if ((dirtyFlags & 0xdL) != 0) {
                // read model.gravity == 0
                boolean modelGravityIsZero = (model != null ? model.getGravity() : 0) == 0;
                if ((dirtyFlags & 0xdL) != 0) {
                    if (modelGravityIsZero) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // 16 is Gravity.CENTER_VERTICAL, 17 is Gravity.CENTER
                modelGravity = modelGravityIsZero ? 16 : 17;
            }
            else {
                modelGravity = 0;
            }
        }
        else {
            modelGravity = 0;
            modelBackgroundColor = 0;
            modelColor = 0;
            modelColorIsZero = false;
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // read model.color == 0 ? @color/jkjH1GYColor : model.color
            modelTextColor = modelColorIsZero ? getColorFromResource(this.itemText, R.color.jkjH1GYColor) : modelColor;
        }
        if ((dirtyFlags & 0xbL) != 0) {
            ViewBindingAdapter.setBackground(this.itemText, Converters.convertColorToDrawable(modelBackgroundColor));
            this.itemText.setTextColor(modelTextColor);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.itemText.setGravity(modelGravity);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.itemText, modelText);
        }
    }
}
