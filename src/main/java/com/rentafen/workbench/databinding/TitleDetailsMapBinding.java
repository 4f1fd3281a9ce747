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
 * Binding for layout title_details_map: holds the views that have an id. The layout binds no variables.
 */
public abstract class TitleDetailsMapBinding extends ViewDataBinding {
    public final android.widget.LinearLayout rideLayout;
    public final android.widget.ImageView rideIcon;
    public final android.widget.TextView rideTimeTv;
    public final android.widget.LinearLayout walkLayout;
    public final android.widget.ImageView walkIcon;
    public final android.widget.TextView walkTimeTv;
    public final android.widget.TextView guideTv;

    protected TitleDetailsMapBinding(Object bindingComponent, View root, int localFieldCount
            , android.widget.LinearLayout rideLayout
            , android.widget.ImageView rideIcon
            , android.widget.TextView rideTimeTv
            , android.widget.LinearLayout walkLayout
            , android.widget.ImageView walkIcon
            , android.widget.TextView walkTimeTv
            , android.widget.TextView guideTv) {
        super(bindingComponent, root, localFieldCount);
        this.rideLayout = rideLayout;
        this.rideIcon = rideIcon;
        this.rideTimeTv = rideTimeTv;
        this.walkLayout = walkLayout;
        this.walkIcon = walkIcon;
        this.walkTimeTv = walkTimeTv;
        this.guideTv = guideTv;
    }

    @NonNull
    public static TitleDetailsMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.title_details_map, root, attachToRoot);
    }

    @NonNull
    public static TitleDetailsMapBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.title_details_map, null, false);
    }

    public static TitleDetailsMapBinding bind(@NonNull View view) {
        return (TitleDetailsMapBinding) DataBindingUtil.bind(view);
    }
}
