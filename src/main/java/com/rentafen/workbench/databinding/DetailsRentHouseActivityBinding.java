/*
 * Holds typed references to the views of the rent-house details layout, plus the bound house data
 * and click listener. The constructor only copies the views it receives. The subclass decides
 * which bindings slot feeds each field, and it writes the texts and attaches the click handlers.
 * Each field is final and public, so screen code can reach any of these views directly once the
 * binding exists.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.http.data.CompanyRentHouseDetailsData;
import com.rentafen.workbench.module.base.details.listener.RentHouseDetailsListener;

public abstract class DetailsRentHouseActivityBinding extends ViewDataBinding {
    /**
     * Of these views, ten get text from the subclass's executeBindings: addressTv, areaValueTv,
     * areaUnitTv, communityNameTv, hallTv, priceValueTv, priceUnitTv, roomTv, registrantTv and
     * toiletTv. communityLayout and departmentLayout get click handlers, and the rest are only
     * looked up.
     */
    public final com.rentafen.android.framework.view.TextViewDealNull addressTv;
    public final TextView areaValueTv;
    public final TextView areaTv;
    public final TextView areaUnitTv;
    public final LinearLayout baseInfoLayout;
    public final RelativeLayout communityLayout;
    public final TextView communityNameTv;
    public final LinearLayout departmentLayout;
    public final LinearLayout extendInfoLayout;
    public final ImageView extendIv;
    public final TextView extendTv;
    public final TextView hallTv;
    public final TextView hallUnitTv;
    public final com.rentafen.android.framework.utils.WordWrapView labelView;
    public final TextView loginTimeTitleTv;
    public final TextView priceValueTv;
    public final TextView priceTv;
    public final TextView priceUnitTv;
    public final TextView publishTv;
    public final TextView roomTv;
    public final TextView roomUnitTv;
    public final TextView registrantTv;
    public final TextView toiletTv;
    public final TextView typeTv;
    /**
     * Set through the subclass's setHouseDetails. That setter also registers the object in
     * observer slot 0, so a full-change notification from it schedules a rebind.
     */
    protected CompanyRentHouseDetailsData houseDetails;
    /**
     * Set through the subclass's setListener. The department row forwards clicks to it through a
     * wrapper, and the community row reads this field when clicked.
     */
    protected RentHouseDetailsListener listener;

    protected DetailsRentHouseActivityBinding(Object bindingComponent, View root, int localFieldCount
            , com.rentafen.android.framework.view.TextViewDealNull addressTv
            , TextView areaValueTv
            , TextView areaTv
            , TextView areaUnitTv
            , LinearLayout baseInfoLayout
            , RelativeLayout communityLayout
            , TextView communityNameTv
            , LinearLayout departmentLayout
            , LinearLayout extendInfoLayout
            , ImageView extendIv
            , TextView extendTv
            , TextView hallTv
            , TextView hallUnitTv
            , com.rentafen.android.framework.utils.WordWrapView labelView
            , TextView loginTimeTitleTv
            , TextView priceValueTv
            , TextView priceTv
            , TextView priceUnitTv
            , TextView publishTv
            , TextView roomTv
            , TextView roomUnitTv
            , TextView registrantTv
            , TextView toiletTv
            , TextView typeTv
    ) {
        // The local field count passed up sizes the parent's table of observed objects. The
        // subclass passes 1 for the house data.
        super(bindingComponent, root, localFieldCount);
        this.addressTv = addressTv;
        this.areaValueTv = areaValueTv;
        this.areaTv = areaTv;
        this.areaUnitTv = areaUnitTv;
        this.baseInfoLayout = baseInfoLayout;
        this.communityLayout = communityLayout;
        this.communityNameTv = communityNameTv;
        this.departmentLayout = departmentLayout;
        this.extendInfoLayout = extendInfoLayout;
        this.extendIv = extendIv;
        this.extendTv = extendTv;
        this.hallTv = hallTv;
        this.hallUnitTv = hallUnitTv;
        this.labelView = labelView;
        this.loginTimeTitleTv = loginTimeTitleTv;
        this.priceValueTv = priceValueTv;
        this.priceTv = priceTv;
        this.priceUnitTv = priceUnitTv;
        this.publishTv = publishTv;
        this.roomTv = roomTv;
        this.roomUnitTv = roomUnitTv;
        this.registrantTv = registrantTv;
        this.toiletTv = toiletTv;
        this.typeTv = typeTv;
    }

}
