package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.rentafen.workbench.module.secondhandhouse.adapter.BindingAdapter;
import com.rentafen.workbench.module.secondhandhouse.model.FollowUpRecordsInfoData;

/**
 * Generated-style implementation for item_follow_up_records_status: every view is found by its
 * "binding_N" tag. One follow-up record fills the rows: time and executor in the title, then
 * department, client, status with content, and the houses.
 */
public class ItemFollowUpRecordsStatusBindingImpl extends ItemFollowUpRecordsStatusBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemFollowUpRecordsStatusBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private ItemFollowUpRecordsStatusBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.view.View) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.view.View) bindings[8]
                , (android.view.View) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (android.view.View) bindings[15]
                , (android.view.View) bindings[16]
                , (android.widget.RelativeLayout) bindings[17]
                , (android.view.View) bindings[18]
                , (android.view.View) bindings[19]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.firstValueText.setTag(null);
        this.secondValueText.setTag(null);
        this.thirdValueText.setTag(null);
        this.fourthValueText.setTag(null);
        setRootTag(root);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (com.rentafen.workbench.BR.infoData == variableId) {
            setInfoData((FollowUpRecordsInfoData) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setInfoData(FollowUpRecordsInfoData infoData) {
        this.infoData = infoData;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.rentafen.workbench.BR.infoData);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FollowUpRecordsInfoData data = infoData;
        if ((dirtyFlags & 0x3L) != 0 && data != null) {
            TextViewBindingAdapter.setText(this.titleText, data.getFollowTime() + "  " + data.getExecutor());
            TextViewBindingAdapter.setText(this.firstValueText, data.getDepartmentName());
            TextViewBindingAdapter.setText(this.secondValueText, data.getClient());
            TextViewBindingAdapter.setText(this.thirdValueText, data.getFollowStatus());
            TextViewBindingAdapter.setText(this.fourthValueText, data.getFollowContent());
            this.secondRow.setVisibility(android.text.TextUtils.isEmpty(data.getClient()) ? View.GONE : View.VISIBLE);
            this.footerLayout.setVisibility(BindingAdapter.isNotEmpty(data.getHouses()) ? View.VISIBLE : View.GONE);
        }
    }
}
