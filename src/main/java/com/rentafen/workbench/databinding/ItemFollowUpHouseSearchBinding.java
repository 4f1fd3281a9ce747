/*
 * Declares the view handles of a follow-up house search row and the model slot that its binding
 * subclass fills. The constructor stores each view passed in by the subclass into a public final
 * field, so callers reach the row's texts, image and icons directly. mModel holds the
 * FollowUpHouseSearchModel that the subclass reads when binding.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.workbench.module.secondhandhouse.model.FollowUpHouseSearchModel;
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ItemFollowUpHouseSearchBinding extends ViewDataBinding {
    public final TextView areaTextView;
    public final TextView floorTextView;
    public final SimpleDraweeView imageView;
    public final TextView communityTextView;
    public final TextView priceTextView;
    public final TextView modelTextView;
    public final TextView detailTextView;
    public final TextView vindicatorTextView;
    public final ImageView urgentSaleIcon;
    public final ImageView surveyIcon;
    public final ImageView newHouseIcon;
    public final ImageView keyIcon;
    public final ImageView privateHouseIcon;
    public final TextView rentTypeTextView;
    /**
     * Holds the last model handed to the subclass's setModel and stays null until one is set. With
     * a null model the subclass hides every icon and the rent-type label.
     */
    protected FollowUpHouseSearchModel mModel;

    /**
     * Receives the views in a fixed order that the subclass must match argument by argument. Many
     * parameters share the type TextView or ImageView, so a swapped pair still compiles but wires
     * the wrong view to a field.
     */
    protected ItemFollowUpHouseSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView areaTextView, TextView floorTextView, SimpleDraweeView imageView, TextView communityTextView
        , TextView priceTextView, TextView modelTextView, TextView detailTextView, TextView vindicatorTextView
        , ImageView urgentSaleIcon, ImageView surveyIcon, ImageView newHouseIcon, ImageView keyIcon
        , ImageView privateHouseIcon, TextView rentTypeTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.areaTextView = areaTextView;
        this.floorTextView = floorTextView;
        this.imageView = imageView;
        this.communityTextView = communityTextView;
        this.priceTextView = priceTextView;
        this.modelTextView = modelTextView;
        this.detailTextView = detailTextView;
        this.vindicatorTextView = vindicatorTextView;
        this.urgentSaleIcon = urgentSaleIcon;
        this.surveyIcon = surveyIcon;
        this.newHouseIcon = newHouseIcon;
        this.keyIcon = keyIcon;
        this.privateHouseIcon = privateHouseIcon;
        this.rentTypeTextView = rentTypeTextView;
    }
}
