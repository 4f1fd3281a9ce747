package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rentafen.workbench.module.video.manage.model.VideoModel;

/**
 * One row of the video manage list: edit checkbox, cover, title or upload state, duration and
 * upload progress, bound to a VideoModel.
 */
public abstract class ItemVideoListBinding extends ViewDataBinding {
    public final CheckBox checkBox;
    public final SimpleDraweeView coverImage;
    public final TextView titleText;
    public final TextView timeText;
    public final ProgressBar progressBar;
    protected VideoModel mVideoModel;

    protected ItemVideoListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox checkBox, SimpleDraweeView coverImage, TextView titleText, TextView timeText
        , ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.timeText = timeText;
        this.progressBar = progressBar;
    }

    public abstract void setVideoModel(VideoModel videoModel);

    public VideoModel getVideoModel() {
        return mVideoModel;
    }
}
