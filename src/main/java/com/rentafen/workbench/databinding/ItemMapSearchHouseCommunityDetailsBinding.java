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
 * Binding for layout item_map_search_house_community_details: holds the views that have an id. The layout binds no variables.
 */
public abstract class ItemMapSearchHouseCommunityDetailsBinding extends ViewDataBinding {
    public final com.facebook.drawee.view.SimpleDraweeView photoView;
    public final android.widget.TextView communityText;
    public final android.widget.TextView typeText;
    public final android.widget.TextView areaText;
    public final android.widget.TextView floorText;
    public final android.widget.TextView priceText;
    public final android.widget.TextView brokerText;
    public final android.widget.TextView timeText;
    public final android.widget.ImageView jiImage;
    public final android.widget.ImageView kanImage;
    public final android.widget.ImageView siImage;
    public final android.widget.ImageView xinImage;
    public final android.widget.ImageView yueImage;

    protected ItemMapSearchHouseCommunityDetailsBinding(Object bindingComponent, View root, int localFieldCount
            , com.facebook.drawee.view.SimpleDraweeView photoView
            , android.widget.TextView communityText
            , android.widget.TextView typeText
            , android.widget.TextView areaText
            , android.widget.TextView floorText
            , android.widget.TextView priceText
            , android.widget.TextView brokerText
            , android.widget.TextView timeText
            , android.widget.ImageView jiImage
            , android.widget.ImageView kanImage
            , android.widget.ImageView siImage
            , android.widget.ImageView xinImage
            , android.widget.ImageView yueImage) {
        super(bindingComponent, root, localFieldCount);
        this.photoView = photoView;
        this.communityText = communityText;
        this.typeText = typeText;
        this.areaText = areaText;
        this.floorText = floorText;
        this.priceText = priceText;
        this.brokerText = brokerText;
        this.timeText = timeText;
        this.jiImage = jiImage;
        this.kanImage = kanImage;
        this.siImage = siImage;
        this.xinImage = xinImage;
        this.yueImage = yueImage;
    }

    @NonNull
    public static ItemMapSearchHouseCommunityDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_map_search_house_community_details, root, attachToRoot);
    }

    @NonNull
    public static ItemMapSearchHouseCommunityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.item_map_search_house_community_details, null, false);
    }

    public static ItemMapSearchHouseCommunityDetailsBinding bind(@NonNull View view) {
        return (ItemMapSearchHouseCommunityDetailsBinding) DataBindingUtil.bind(view);
    }
}
