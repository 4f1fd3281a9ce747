package com.rentafen.workbench.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.workbench.R;

/**
 * Binding for layout view_base_details_title: holds the views that have an id. The layout binds no variables.
 */
public abstract class ViewBaseDetailsTitleBinding extends ViewDataBinding {
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.ImageView firstButton;
    public final android.widget.ImageView secondButton;
    public final android.widget.ImageView thirdButton;
    public final android.widget.TextView titleTv;
    public final android.widget.TextView indicatorTv;

    protected ViewBaseDetailsTitleBinding(Object bindingComponent, View root, int localFieldCount
            , android.widget.RelativeLayout rootLayout
            , android.widget.ImageView firstButton
            , android.widget.ImageView secondButton
            , android.widget.ImageView thirdButton
            , android.widget.TextView titleTv
            , android.widget.TextView indicatorTv) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.titleTv = titleTv;
        this.indicatorTv = indicatorTv;
    }

    @NonNull
    public static ViewBaseDetailsTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.view_base_details_title, root, attachToRoot);
    }

    @NonNull
    public static ViewBaseDetailsTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.view_base_details_title, null, false);
    }

    public static ViewBaseDetailsTitleBinding bind(@NonNull View view) {
        return (ViewBaseDetailsTitleBinding) DataBindingUtil.bind(view);
    }
}
