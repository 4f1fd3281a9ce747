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
 * Binding for layout item_map_search_house_community_bottom: holds the views that have an id. The layout binds no variables.
 */
public abstract class ItemMapSearchHouseCommunityBottomBinding extends ViewDataBinding {


    protected ItemMapSearchHouseCommunityBottomBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);

    }

    @NonNull
    public static ItemMapSearchHouseCommunityBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_map_search_house_community_bottom, root, attachToRoot);
    }

    @NonNull
    public static ItemMapSearchHouseCommunityBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.item_map_search_house_community_bottom, null, false);
    }

    public static ItemMapSearchHouseCommunityBottomBinding bind(@NonNull View view) {
        return (ItemMapSearchHouseCommunityBottomBinding) DataBindingUtil.bind(view);
    }
}
