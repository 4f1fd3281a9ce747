package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.rentafen.workbench.module.video.manage.adaper.VideoBindingAdapter;
import com.rentafen.workbench.module.video.manage.model.VideoModel;

/**
 * Generated-style implementation for item_video_list: every view is found by its "binding_N" tag.
 * An upload row shows its state text and progress bar, an uploaded video its title.
 */
public class ItemVideoListBindingImpl extends ItemVideoListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final android.widget.RelativeLayout mboundView0;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemVideoListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemVideoListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.CheckBox) bindings[1]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ProgressBar) bindings[5]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.checkBox.setTag(null);
        this.coverImage.setTag(null);
        this.titleText.setTag(null);
        this.timeText.setTag(null);
        this.progressBar.setTag(null);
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
        if (com.rentafen.workbench.BR.videoModel == variableId) {
            setVideoModel((VideoModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVideoModel(VideoModel videoModel) {
        updateRegistration(0, videoModel);
        this.mVideoModel = videoModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.rentafen.workbench.BR.videoModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVideoModel((VideoModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVideoModel(VideoModel videoModel, int fieldId) {
        if (fieldId == com.rentafen.workbench.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VideoModel model = mVideoModel;
        if ((dirtyFlags & 0x3L) != 0) {
            VideoBindingAdapter.bindCheckBox(this.checkBox, model);
            VideoBindingAdapter.setCoverImage(this.coverImage, model);
            VideoBindingAdapter.setUploadStateColor(this.titleText, model);
            if (model != null) {
                this.checkBox.setChecked(model.isChecked());
                TextViewBindingAdapter.setText(this.titleText, model.isUploadState() ? model.getVideoState() : model.getTitle());
                TextViewBindingAdapter.setText(this.timeText, model.getVideoTime());
                this.progressBar.setVisibility(model.isUploadState() ? View.VISIBLE : View.GONE);
                this.progressBar.setProgress(model.getProgress());
            }
        }
    }
}
