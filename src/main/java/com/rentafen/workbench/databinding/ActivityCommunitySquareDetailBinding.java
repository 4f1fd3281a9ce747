/*
 * Declares the view-holding half of the binding for the community square detail screen: a fixed
 * set of public final view references plus two protected variables, the CommunitySquareDetail
 * model and the activity's BindingClickListener. A subclass passes in the views, already located
 * in the inflated layout, through the protected constructor, and implements the two abstract
 * setters that store the variables and bring the views up to date. Outside code reads the view
 * fields directly and changes what the screen shows only through the setters.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.view.photoview.DetailScrollView;
import com.rentafen.workbench.module.community.activity.CommunitySquareDetailActivity;
import com.rentafen.workbench.module.community.model.http.CommunitySquareDetail;
import com.rentafen.workbench.module.community.view.ChartView;

public abstract class ActivityCommunitySquareDetailBinding extends ViewDataBinding {

    /**
     * Each view field is assigned exactly once, in the constructor, and cannot be replaced
     * afterwards; the subclass decides which of them receive model text or click handlers.
     */
    public final TextView addressText;
    public final TextView buildingAreaText;
    public final TextView actionText4;
    public final TextView buildingTypeText;
    public final TextView ringGrowthText;
    public final TextView periodText;
    public final TextView plotRatioText;
    public final DetailScrollView contentScrollView;
    public final TextView resoldHouseText;
    public final TextView developersText;
    public final TextView buildingUnitText;
    public final TextView roomNumText;
    public final RelativeLayout headerLayout;
    public final ImageView backImage;
    public final LinearLayout moreInfoWrapper;
    public final TextView noPriceText;
    public final TextView groundParkingFeeText;
    public final TextView parkingSpaceText;
    public final TextView greenRateText;
    public final ChartView priceChartView;
    public final TextView averagePriceText;
    public final TextView propertyPriceText;
    public final TextView propertyPhoneText;
    public final TextView propertyCompanyText;
    public final TextView propertyTypeText;
    public final TextView ownershipTypeText;
    public final FrameLayout leftFrame;
    public final FrameLayout rightFrame;
    public final TextView aliasText;
    public final TextView tipChangeText;
    public final TextView tipHouseText;
    public final TextView averagePriceUnitText;
    public final TextView communityNameText;
    public final TextView unitNumText;
    public final TextView landUseAgeLimitText;
    public final TextView rentHouseNumText;
    // variables
    protected CommunitySquareDetail communitySquareDetail;
    /**
     * Both variables are written only by the subclass setters; the listener is read again on every
     * tap rather than copied into the views, so replacing it takes effect on the next tap.
     */
    protected CommunitySquareDetailActivity.BindingClickListener bindingClickListener;

    /**
     * _localFieldCount is handed to ViewDataBinding to size its table of observed objects; the
     * views arrive already cast in this exact parameter order, so adding or reordering a view
     * means changing this signature and every caller together.
     */
    protected ActivityCommunitySquareDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView addressText, TextView buildingAreaText, TextView actionText4, TextView buildingTypeText, TextView ringGrowthText, TextView periodText, TextView plotRatioText, DetailScrollView contentScrollView, TextView resoldHouseText, TextView developersText, TextView buildingUnitText, TextView roomNumText, RelativeLayout headerLayout, ImageView backImage, LinearLayout moreInfoWrapper, TextView noPriceText, TextView groundParkingFeeText, TextView parkingSpaceText, TextView greenRateText, ChartView priceChartView, TextView averagePriceText, TextView propertyPriceText, TextView propertyPhoneText, TextView propertyCompanyText, TextView propertyTypeText, TextView ownershipTypeText, FrameLayout leftFrame, FrameLayout rightFrame, TextView aliasText, TextView tipChangeText, TextView tipHouseText, TextView averagePriceUnitText, TextView communityNameText, TextView unitNumText, TextView landUseAgeLimitText, TextView rentHouseNumText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressText = addressText;
        this.buildingAreaText = buildingAreaText;
        this.actionText4 = actionText4;
        this.buildingTypeText = buildingTypeText;
        this.ringGrowthText = ringGrowthText;
        this.periodText = periodText;
        this.plotRatioText = plotRatioText;
        this.contentScrollView = contentScrollView;
        this.resoldHouseText = resoldHouseText;
        this.developersText = developersText;
        this.buildingUnitText = buildingUnitText;
        this.roomNumText = roomNumText;
        this.headerLayout = headerLayout;
        this.backImage = backImage;
        this.moreInfoWrapper = moreInfoWrapper;
        this.noPriceText = noPriceText;
        this.groundParkingFeeText = groundParkingFeeText;
        this.parkingSpaceText = parkingSpaceText;
        this.greenRateText = greenRateText;
        this.priceChartView = priceChartView;
        this.averagePriceText = averagePriceText;
        this.propertyPriceText = propertyPriceText;
        this.propertyPhoneText = propertyPhoneText;
        this.propertyCompanyText = propertyCompanyText;
        this.propertyTypeText = propertyTypeText;
        this.ownershipTypeText = ownershipTypeText;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.aliasText = aliasText;
        this.tipChangeText = tipChangeText;
        this.tipHouseText = tipHouseText;
        this.averagePriceUnitText = averagePriceUnitText;
        this.communityNameText = communityNameText;
        this.unitNumText = unitNumText;
        this.landUseAgeLimitText = landUseAgeLimitText;
        this.rentHouseNumText = rentHouseNumText;
    }

    /**
     * Implementations store the listener that receives taps on the screen's clickable views;
     * passing null makes those taps do nothing.
     */
    public abstract void setBindingClickListener(CommunitySquareDetailActivity.BindingClickListener bindingClickListener);

    /**
     * Implementations store the model, start observing it and schedule a rebind; null is accepted
     * and clears every bound text.
     */
    public abstract void setCommunitySquareDetail(CommunitySquareDetail communitySquareDetail);

}
