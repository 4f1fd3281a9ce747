/*
 * Binds the accurate-search layout. A static id table tells mapBindings which slot each view goes
 * into, and the constructor casts those slots into the fields declared by
 * ActivityAccurateSearchBinding. Nothing is observed and no variable is stored, so the dirty flag
 * only records that a rebind was requested, and executeBindings just clears it.
 */
package com.rentafen.workbench.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.view.EditTextWithCheck;
import com.rentafen.workbench.R;

public class ActivityAccurateSearchBindingImpl extends ActivityAccurateSearchBinding {

    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slot 0 is the root, and the seven ids take slots 1 to 7, which is why mapBindings is
        // asked for 8 slots.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.community_rl, 1);
        viewIdMap.put(R.id.community_label, 2);
        viewIdMap.put(R.id.tv_community, 3);
        viewIdMap.put(R.id.name_label, 4);
        viewIdMap.put(R.id.et_building_unit, 5);
        viewIdMap.put(R.id.tel_label, 6);
        viewIdMap.put(R.id.et_room_num, 7);
    }
    // views
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1;

    public ActivityAccurateSearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(
                bindingComponent, root, 8, includedLayouts, viewIdMap));
    }

    private ActivityAccurateSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not slot order. For example,
        // communityLabel comes from slot 2, which R.id.community_label fills. A local field count
        // of zero means no field is observed.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (RelativeLayout) bindings[1]
                , (EditTextWithCheck) bindings[5]
                , (EditTextWithCheck) bindings[7]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules a rebind, so hasPendingBindings reports true until the
        // library runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
