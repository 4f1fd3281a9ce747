/*
 * Binds the base details page, whose root is a PullableBaseRelativeLayout, and hands its three
 * child views to the parent. setVariable routes BR.data and BR.listener to setBaseData and
 * setBaseListener, which only store the references. Neither setter sets a dirty bit or requests a
 * rebind. Observer slot 0 is routed to onChangeBaseData, which sets bit 0x1 on an all-fields
 * change. executeBindings reads and clears the flags but updates no view.
 */
package com.rentafen.workbench.databinding;

import android.view.View;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.base.details.listener.BaseListener;

public class DetailsBaseActivityBindingImpl extends DetailsBaseActivityBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.bottom_view, 1);
        sViewsWithIds.put(R.id.content_view, 2);
        sViewsWithIds.put(R.id.title_view, 3);
    }

    private final com.rentafen.android.framework.view.PullableBaseRelativeLayout rootLayout;
    /**
     * Bit 0x1 is set when the observed data reports a full change, and 0x4 is what invalidateAll
     * writes. The initial -1 keeps all bits set until the first invalidate.
     */
    private long mDirtyFlags = -1L;

    public DetailsBaseActivityBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots are needed: the root at 0, plus bottom, content and title at 1–3 as listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, sViewsWithIds));
    }

    private DetailsBaseActivityBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0, the only slot that onFieldChange
        // handles.
        super(bindingComponent, root, 1
                , (android.widget.FrameLayout) bindings[1]
                , (com.rentafen.workbench.module.base.details.view.BaseDetailsContentView) bindings[2]
                , (com.rentafen.workbench.module.base.details.view.BaseDetailsTitleView) bindings[3]
        );
        this.rootLayout = (com.rentafen.android.framework.view.PullableBaseRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        // An id other than BR.data or BR.listener returns false, telling the caller that the
        // variable is not part of this layout.
        if (BR.data == variableId) {
            setBaseData((BaseData) variable);
        } else if (BR.listener == variableId) {
            setBaseListener((BaseListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBaseData(BaseData baseData) {
        this.baseData = baseData;
    }

    public void setBaseListener(BaseListener baseListener) {
        this.baseListener = baseListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeBaseData((BaseData) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeBaseData(BaseData baseData, int fieldId) {
        // Only a BR.all notification counts. A change to one named field returns false and leaves
        // the flags untouched.
        if (fieldId == BR.all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The copied flags are not used afterwards, so clearing them is the whole effect of a
            // rebind here.
            mDirtyFlags = 0;
        }
    }
}
