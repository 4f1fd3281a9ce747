/*
 * Declares the view references and bound variables for the rent-house customer details screen, and
 * leaves how data reaches the views to a concrete subclass. The protected constructor receives
 * each view already resolved and stores it in a public final field, so screens reach views
 * directly and no reference can be swapped after construction. Two variables are held, a presenter
 * and a customer details object. The abstract setters are the only way this class shows for
 * assigning them, and the subclass supplies those setters along with the logic that copies values
 * into the views.
 */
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

public abstract class ActivityCompanyRentHouseCustomerDetailsBinding extends android.databinding.ViewDataBinding {

    /**
     * Protected so the subclass setter can store it and its bindings can read it; stays null until
     * setPresenter is called.
     */
    protected CompanyRentHouseCustomerDetailsActivity.Presenter mPresenter;
    /**
     * Stays null until setCustomerDetails is called; any binding that reads it must cope with that
     * first state.
     */
    protected CompanyRentHouseCustomerDetailsData mCustomerDetails;
    public final TextView areaRangeView;
    public final TextView headerView;
    public final TextView areaUnitView;
    public final LinearLayout containerLayout;
    public final TextViewDealNull customerSourceView;
    public final TextViewDealNull customerIdView;
    public final TextViewDealNull decorateView;
    public final TextViewDealNull departmentNameView;
    public final LinearLayout typeLayout;
    public final RelativeLayout typeRelativeLayout;
    public final ImageView typeArrowView;
    public final TextView typeTextView;
    public final LinearLayout orientationLayout;
    public final ImageView orientationArrowView;
    public final RelativeLayout levelRelativeLayout;
    /**
     * The tag area is a WordWrapView holding a fixed set of twelve TextView fields; showing one
     * more tag needs a new field, a constructor parameter and a matching argument from the
     * subclass.
     */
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
    public final TextViewDealNull likeView;
    public final TextView roomLabelView;
    public final TextView roomValueView;
    public final TextViewDealNull noteView;
    public final TextViewDealNull orientationView;
    public final TextViewDealNull ownerView;
    public final TextView priceRangeView;
    public final TextView descriptionView;
    public final TextView priceUnitView;
    public final TextView checkInLabelView;
    public final TextViewDealNull registrantView;
    public final ImageView noteArrowView;
    public final TextView roomRangeView;
    public final TextView roomUnitView;
    public final TextView contactView;
    public final TextView departmentVindicatorView;
    public final TextView levelTextView;
    public final TextViewDealNull dislikeView;
    public final TextViewDealNull maxPriceView;
    public final TextViewDealNull minAreaView;
    public final TextViewDealNull floorRangeView;

    /**
     * Views arrive as positional arguments, and many share a type (TextView or TextViewDealNull),
     * so swapping two arguments still compiles but points a field at the wrong view; keep this
     * order in step with the subclass call.
     */
    protected ActivityCompanyRentHouseCustomerDetailsBinding(Object bindingComponent, View root, int localFieldCount
        , TextView areaRangeView
        , TextView headerView
        , TextView areaUnitView
        , LinearLayout containerLayout
        , TextViewDealNull customerSourceView
        , TextViewDealNull customerIdView
        , TextViewDealNull decorateView
        , TextViewDealNull departmentNameView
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
        , TextViewDealNull likeView
        , TextView roomLabelView
        , TextView roomValueView
        , TextViewDealNull noteView
        , TextViewDealNull orientationView
        , TextViewDealNull ownerView
        , TextView priceRangeView
        , TextView descriptionView
        , TextView priceUnitView
        , TextView checkInLabelView
        , TextViewDealNull registrantView
        , ImageView noteArrowView
        , TextView roomRangeView
        , TextView roomUnitView
        , TextView contactView
        , TextView departmentVindicatorView
        , TextView levelTextView
        , TextViewDealNull dislikeView
        , TextViewDealNull maxPriceView
        , TextViewDealNull minAreaView
        , TextViewDealNull floorRangeView
    ) {
        // localFieldCount is passed on unchanged and sets how many observable slots the subclass
        // can register for change tracking.
        super(bindingComponent, root, localFieldCount);
        this.areaRangeView = areaRangeView;
        this.headerView = headerView;
        this.areaUnitView = areaUnitView;
        this.containerLayout = containerLayout;
        this.customerSourceView = customerSourceView;
        this.customerIdView = customerIdView;
        this.decorateView = decorateView;
        this.departmentNameView = departmentNameView;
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
        this.likeView = likeView;
        this.roomLabelView = roomLabelView;
        this.roomValueView = roomValueView;
        this.noteView = noteView;
        this.orientationView = orientationView;
        this.ownerView = ownerView;
        this.priceRangeView = priceRangeView;
        this.descriptionView = descriptionView;
        this.priceUnitView = priceUnitView;
        this.checkInLabelView = checkInLabelView;
        this.registrantView = registrantView;
        this.noteArrowView = noteArrowView;
        this.roomRangeView = roomRangeView;
        this.roomUnitView = roomUnitView;
        this.contactView = contactView;
        this.departmentVindicatorView = departmentVindicatorView;
        this.levelTextView = levelTextView;
        this.dislikeView = dislikeView;
        this.maxPriceView = maxPriceView;
        this.minAreaView = minAreaView;
        this.floorRangeView = floorRangeView;
    }
    /**
     * The subclass is expected to store the value in mPresenter and schedule a rebind, so that
     * bindings using the presenter pick up the new instance.
     */
    public abstract void setPresenter(CompanyRentHouseCustomerDetailsActivity.Presenter Presenter);

    /**
     * The subclass is expected to store the value in mCustomerDetails, register it for change
     * notifications and schedule a rebind, so the views refresh from the new object.
     */
    public abstract void setCustomerDetails(CompanyRentHouseCustomerDetailsData CustomerDetails);

}
