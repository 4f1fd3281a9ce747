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
 * Binding for layout view_base_details_content: holds the views that have an id. The layout binds no variables.
 */
public abstract class ViewBaseDetailsContentBinding extends ViewDataBinding {
    public final android.widget.FrameLayout fragmentLayout;
    public final android.widget.FrameLayout textContent;

    protected ViewBaseDetailsContentBinding(Object bindingComponent, View root, int localFieldCount
            , android.widget.FrameLayout fragmentLayout
            , android.widget.FrameLayout textContent) {
        super(bindingComponent, root, localFieldCount);
        this.fragmentLayout = fragmentLayout;
        this.textContent = textContent;
    }

    @NonNull
    public static ViewBaseDetailsContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.view_base_details_content, root, attachToRoot);
    }

    @NonNull
    public static ViewBaseDetailsContentBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.view_base_details_content, null, false);
    }

    public static ViewBaseDetailsContentBinding bind(@NonNull View view) {
        return (ViewBaseDetailsContentBinding) DataBindingUtil.bind(view);
    }
}
