package com.rentafen.workbench.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.http.data.CompanyRentHouseCustomerDetailsData;
import com.rentafen.android.framework.utils.WordWrapView;
import com.rentafen.android.framework.view.TextViewDealNull;
import com.rentafen.workbench.module.renthouse.activity.CompanyRentHouseCustomerDetailsActivity;

/**
 * Holds the views of the rent-house customer details screen and its two variables. A
 * layout-specific subclass supplies the binding logic through the abstract setters.
 */
public abstract class ActivityCompanyRentHouseCustomerDetailsBinding extends android.databinding.ViewDataBinding {

    /**
     * This class never assigns it; it is set through setPresenter in the subclass.
     */
    protected CompanyRentHouseCustomerDetailsActivity.Presenter mPresenter;
    /**
     * This class never assigns it either; it is set through setCustomerDetails in the subclass.
     */
    protected CompanyRentHouseCustomerDetailsData mCustomerDetails;
    /**
     * Every view reference is final and assigned once in the constructor, so it points to the same
     * view for the life of the binding.
     */
    public final TextView titleView;
    public final TextView headerView;
    public final TextView nameView;
    public final LinearLayout containerLayout;
    public final TextViewDealNull areaTextView;
    public final TextViewDealNull priceTextView;
    public final TextViewDealNull roomCountTextView;
    public final TextViewDealNull floorTextView;
    public final LinearLayout typeLayout;
    public final RelativeLayout typeRelativeLayout;
    public final ImageView typeArrowView;
    public final TextView typeTextView;
    public final LinearLayout orientationLayout;
    public final ImageView orientationArrowView;
    public final RelativeLayout levelRelativeLayout;
    public final WordWrapView tagWrapView;
    public final TextView tagTextView1;
    public final TextView tagTextView2;
    public final TextView tagTextView3;
    public final TextView tagTextView4;
    public final TextView tagTextView5;
    public final TextView tagTextView6;
    public final TextView tagTextView7;
    public final TextView tagTextView8;
    public final TextView tagTextView9;
    public final TextView tagTextView10;
    public final TextView tagTextView11;
    public final TextView tagTextView12;
    public final TextViewDealNull roomTextView;
    public final TextView roomLabelView;
    public final TextView roomValueView;
    public final TextViewDealNull rentPriceView;
    public final TextViewDealNull rentAreaView;
    public final TextViewDealNull rentFloorView;
    public final TextView orientationTextView;
    public final TextView descriptionView;
    public final TextView checkInTextView;
    public final TextView checkInLabelView;
    public final TextViewDealNull noteTextView;
    public final ImageView noteArrowView;
    public final TextView ownerTextView;
    public final TextView ownerLabelView;
    public final TextView contactTextView;
    public final TextView contactLabelView;
    public final TextView levelTextView;
    public final TextViewDealNull minPriceView;
    public final TextViewDealNull maxPriceView;
    public final TextViewDealNull minAreaView;
    public final TextViewDealNull maxAreaView;

    /**
     * Views arrive by position, so a subclass must pass them in exactly this order. Many
     * neighbouring parameters share a type, such as twelve tag TextViews in a row, so a swap still
     * compiles and silently binds the wrong view. localFieldCount is the number of observed
     * variables.
     */
    protected ActivityCompanyRentHouseCustomerDetailsBinding(Object bindingComponent, View root, int localFieldCount
        , TextView titleView
        , TextView headerView
        , TextView nameView
        , LinearLayout containerLayout
        , TextViewDealNull areaTextView
        , TextViewDealNull priceTextView
        , TextViewDealNull roomCountTextView
        , TextViewDealNull floorTextView
        , LinearLayout typeLayout
        , RelativeLayout typeRelativeLayout
        , ImageView typeArrowView
        , TextView typeTextView
        , LinearLayout orientationLayout
        , ImageView orientationArrowView
        , RelativeLayout levelRelativeLayout
        , WordWrapView tagWrapView
        , TextView tagTextView1
        , TextView tagTextView2
        , TextView tagTextView3
        , TextView tagTextView4
        , TextView tagTextView5
        , TextView tagTextView6
        , TextView tagTextView7
        , TextView tagTextView8
        , TextView tagTextView9
        , TextView tagTextView10
        , TextView tagTextView11
        , TextView tagTextView12
        , TextViewDealNull roomTextView
        , TextView roomLabelView
        , TextView roomValueView
        , TextViewDealNull rentPriceView
        , TextViewDealNull rentAreaView
        , TextViewDealNull rentFloorView
        , TextView orientationTextView
        , TextView descriptionView
        , TextView checkInTextView
        , TextView checkInLabelView
        , TextViewDealNull noteTextView
        , ImageView noteArrowView
        , TextView ownerTextView
        , TextView ownerLabelView
        , TextView contactTextView
        , TextView contactLabelView
        , TextView levelTextView
        , TextViewDealNull minPriceView
        , TextViewDealNull maxPriceView
        , TextViewDealNull minAreaView
        , TextViewDealNull maxAreaView
    ) {
        // localFieldCount sizes the observer slots in ViewDataBinding. The views are stored only
        // after the parent is constructed.
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.headerView = headerView;
        this.nameView = nameView;
        this.containerLayout = containerLayout;
        this.areaTextView = areaTextView;
        this.priceTextView = priceTextView;
        this.roomCountTextView = roomCountTextView;
        this.floorTextView = floorTextView;
        this.typeLayout = typeLayout;
        this.typeRelativeLayout = typeRelativeLayout;
        this.typeArrowView = typeArrowView;
        this.typeTextView = typeTextView;
        this.orientationLayout = orientationLayout;
        this.orientationArrowView = orientationArrowView;
        this.levelRelativeLayout = levelRelativeLayout;
        this.tagWrapView = tagWrapView;
        this.tagTextView1 = tagTextView1;
        this.tagTextView2 = tagTextView2;
        this.tagTextView3 = tagTextView3;
        this.tagTextView4 = tagTextView4;
        this.tagTextView5 = tagTextView5;
        this.tagTextView6 = tagTextView6;
        this.tagTextView7 = tagTextView7;
        this.tagTextView8 = tagTextView8;
        this.tagTextView9 = tagTextView9;
        this.tagTextView10 = tagTextView10;
        this.tagTextView11 = tagTextView11;
        this.tagTextView12 = tagTextView12;
        this.roomTextView = roomTextView;
        this.roomLabelView = roomLabelView;
        this.roomValueView = roomValueView;
        this.rentPriceView = rentPriceView;
        this.rentAreaView = rentAreaView;
        this.rentFloorView = rentFloorView;
        this.orientationTextView = orientationTextView;
        this.descriptionView = descriptionView;
        this.checkInTextView = checkInTextView;
        this.checkInLabelView = checkInLabelView;
        this.noteTextView = noteTextView;
        this.noteArrowView = noteArrowView;
        this.ownerTextView = ownerTextView;
        this.ownerLabelView = ownerLabelView;
        this.contactTextView = contactTextView;
        this.contactLabelView = contactLabelView;
        this.levelTextView = levelTextView;
        this.minPriceView = minPriceView;
        this.maxPriceView = maxPriceView;
        this.minAreaView = minAreaView;
        this.maxAreaView = maxAreaView;
    }
    /**
     * Abstract, so the subclass decides whether setting the variable marks bindings dirty and
     * schedules a rebind.
     */
    public abstract void setPresenter(CompanyRentHouseCustomerDetailsActivity.Presenter Presenter);

    public abstract void setCustomerDetails(CompanyRentHouseCustomerDetailsData CustomerDetails);

}
