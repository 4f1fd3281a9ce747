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
 * Binding for layout map_end_info_window: holds the views that have an id. The layout binds no variables.
 */
public abstract class MapEndInfoWindowBinding extends ViewDataBinding {
    public final android.widget.TextView communityTv;
    public final android.widget.TextView addressTv;
    public final android.widget.TextView guideTv;

    protected MapEndInfoWindowBinding(Object bindingComponent, View root, int localFieldCount
            , android.widget.TextView communityTv
            , android.widget.TextView addressTv
            , android.widget.TextView guideTv) {
        super(bindingComponent, root, localFieldCount);
        this.communityTv = communityTv;
        this.addressTv = addressTv;
        this.guideTv = guideTv;
    }

    @NonNull
    public static MapEndInfoWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.map_end_info_window, root, attachToRoot);
    }

    @NonNull
    public static MapEndInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.map_end_info_window, null, false);
    }

    public static MapEndInfoWindowBinding bind(@NonNull View view) {
        return (MapEndInfoWindowBinding) DataBindingUtil.bind(view);
    }
}
