package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.http.data.CompanyRentHouseDetailsData;
import com.rentafen.android.framework.view.TextViewDealNull;
import com.rentafen.workbench.module.base.details.listener.RentHouseDetailsListener;

/**
 * Binding for view_details_bottom: the maintainer bar at the bottom of a house detail (avatar,
 * name, department) with the contact area and the hint. Parameters follow the order the Impl
 * casts its binding slots.
 */
public abstract class ViewDetailsBottomBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;
    public final LinearLayout contentLayout;
    public final TextViewDealNull departmentTv;
    public final ImageView headIconIv;
    public final TextViewDealNull ownerTv;
    public final TextView hintTv;

    protected CompanyRentHouseDetailsData houseDetails;
    protected RentHouseDetailsListener listener;

    protected ViewDetailsBottomBinding(Object bindingComponent, View root, int localFieldCount
            , RelativeLayout rootLayout, LinearLayout contentLayout, TextViewDealNull departmentTv
            , ImageView headIconIv, TextViewDealNull ownerTv, TextView hintTv) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.departmentTv = departmentTv;
        this.headIconIv = headIconIv;
        this.ownerTv = ownerTv;
        this.hintTv = hintTv;
    }

    public abstract void setRentHouseDetailsData(CompanyRentHouseDetailsData houseDetails);

    public abstract void setListener(RentHouseDetailsListener listener);
}
