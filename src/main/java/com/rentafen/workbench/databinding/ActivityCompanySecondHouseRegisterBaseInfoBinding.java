/*
 * Holds the view references and the bound CompanySecondHouseDetailsData of a house registration
 * layout, as the abstract base of a data binding class. A subclass resolves the views from the
 * inflated layout and passes each one to the constructor, which stores it in a public final field
 * so screen code can reach the views without looking them up. mHouseDetails is protected so that a
 * subclass implementing setHouseDetails can keep the object and read it when it binds values into
 * the views. Binding scheduling, dirty tracking and the root view come from ViewDataBinding.
 */
package com.rentafen.workbench.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.rentafen.android.framework.http.data.CompanySecondHouseDetailsData;
import com.rentafen.android.framework.view.EditTextWithCheck;

/**
 * Abstract because setHouseDetails has no body here; a concrete subclass must supply it and pass
 * every view to the constructor.
 */
public abstract class ActivityCompanySecondHouseRegisterBaseInfoBinding extends android.databinding.ViewDataBinding {
    /**
     * Null until a subclass stores a value through setHouseDetails.
     */
    protected CompanySecondHouseDetailsData mHouseDetails;
    /**
     * Each view field is assigned once in the constructor and never reassigned, so holders can
     * cache these references for the life of the binding.
     */
    public final EditTextWithCheck titleEdit;
    public final TextView titleLabel;
    public final RelativeLayout priceRow;
    public final ImageView priceArrow;
    public final TextView priceLabel;
    public final TextView checkingWayValue;
    public final RelativeLayout floorRow;
    public final ImageView floorArrow;
    public final TextView floorLabel;
    public final TextView floorValue;
    public final RelativeLayout areaRow;
    public final ImageView areaArrow;
    public final TextView areaLabel;
    public final TextView areaValue;
    public final RelativeLayout roomRow;
    public final ImageView roomArrow;
    public final TextView roomLabel;
    public final TextView roomValue;
    /**
     * The ToggleButton fields toggleYes, toggleNo, togglePrivate and toggleOther are passed in
     * separately, and each keeps its own checked state.
     */
    public final ToggleButton toggleYes;
    public final ToggleButton toggleNo;
    public final RelativeLayout ownerRow;
    public final ImageView ownerArrow;
    public final TextView ownerLabel;
    public final TextView ownerValue;
    public final EditTextWithCheck ownerEdit;
    public final TextView noteLabel;
    public final TextView phoneLabel;
    public final TextView nameValue;
    public final EditTextWithCheck phoneEdit;
    public final ImageView phoneArrow;
    public final RelativeLayout phoneRow;
    /**
     * communityLayout and communityGroupLayout share the LinearLayout type, so only argument order
     * tells them apart.
     */
    public final LinearLayout communityLayout;
    public final TextView communityLabel;
    public final LinearLayout communityGroupLayout;
    public final EditTextWithCheck communityEdit;
    public final TextView regionLabel;
    public final TextView regionValue;
    public final RelativeLayout regionRow;
    public final EditTextWithCheck regionEdit;
    public final ImageView icon;
    public final ToggleButton togglePrivate;
    public final EditTextWithCheck maxPriceEdit;
    public final TextView maxPriceLabel;
    public final EditTextWithCheck noteEdit;
    public final EditTextWithCheck minPriceEdit;
    public final TextView minFloorLabel;
    public final TextView maxFloorLabel;
    public final EditTextWithCheck maxFloorEdit;
    public final EditTextWithCheck minFloorEdit;
    public final TextView minAreaLabel;
    public final EditTextWithCheck maxAreaEdit;
    public final TextView maxAreaLabel;
    public final EditTextWithCheck minAreaEdit;
    public final ImageView roomEditArrow;
    public final EditTextWithCheck roomEdit;
    public final EditTextWithCheck minRoomEdit;
    /**
     * payTypeGroup and its two RadioButtons are separate fields; the group's checked id and each
     * button's checked flag are read through the view API.
     */
    public final RadioGroup payTypeGroup;
    public final TextView payTypeLabel;
    public final RadioButton payFullRadio;
    public final RelativeLayout payTypeRow;
    public final RadioButton payMonthRadio;
    public final TextView genderLabel;
    public final TextView unitLabel;
    public final TextView sumLabel;
    public final EditTextWithCheck remarkEdit;
    public final ToggleButton toggleOther;
  /**
   * Parameters are matched by position; many share a type such as TextView or EditTextWithCheck,
   * so swapping two of them still compiles but puts the wrong view in a field. _localFieldCount
   * tells ViewDataBinding how many observable slots the subclass will register.
   */
  protected ActivityCompanySecondHouseRegisterBaseInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditTextWithCheck titleEdit, TextView titleLabel, RelativeLayout priceRow, ImageView priceArrow, TextView priceLabel, TextView checkingWayValue, RelativeLayout floorRow, ImageView floorArrow, TextView floorLabel, TextView floorValue, RelativeLayout areaRow, ImageView areaArrow, TextView areaLabel, TextView areaValue, RelativeLayout roomRow, ImageView roomArrow, TextView roomLabel, TextView roomValue, ToggleButton toggleYes, ToggleButton toggleNo, RelativeLayout ownerRow, ImageView ownerArrow, TextView ownerLabel, TextView ownerValue, EditTextWithCheck ownerEdit, TextView noteLabel, TextView phoneLabel, TextView nameValue, EditTextWithCheck phoneEdit, ImageView phoneArrow, RelativeLayout phoneRow, LinearLayout communityLayout, TextView communityLabel, LinearLayout communityGroupLayout, EditTextWithCheck communityEdit, TextView regionLabel, TextView regionValue, RelativeLayout regionRow, EditTextWithCheck regionEdit, ImageView icon, ToggleButton togglePrivate, EditTextWithCheck maxPriceEdit, TextView maxPriceLabel, EditTextWithCheck noteEdit, EditTextWithCheck minPriceEdit, TextView minFloorLabel, TextView maxFloorLabel, EditTextWithCheck maxFloorEdit, EditTextWithCheck minFloorEdit, TextView minAreaLabel, EditTextWithCheck maxAreaEdit, TextView maxAreaLabel, EditTextWithCheck minAreaEdit, ImageView roomEditArrow, EditTextWithCheck roomEdit, EditTextWithCheck minRoomEdit, RadioGroup payTypeGroup, TextView payTypeLabel, RadioButton payFullRadio, RelativeLayout payTypeRow, RadioButton payMonthRadio, TextView genderLabel, TextView unitLabel, TextView sumLabel, EditTextWithCheck remarkEdit, ToggleButton toggleOther) {
    // Java requires the super call first; only then can the final fields be assigned.
    super(_bindingComponent, _root, _localFieldCount);
        this.titleEdit = titleEdit;
        this.titleLabel = titleLabel;
        this.priceRow = priceRow;
        this.priceArrow = priceArrow;
        this.priceLabel = priceLabel;
        this.checkingWayValue = checkingWayValue;
        this.floorRow = floorRow;
        this.floorArrow = floorArrow;
        this.floorLabel = floorLabel;
        this.floorValue = floorValue;
        this.areaRow = areaRow;
        this.areaArrow = areaArrow;
        this.areaLabel = areaLabel;
        this.areaValue = areaValue;
        this.roomRow = roomRow;
        this.roomArrow = roomArrow;
        this.roomLabel = roomLabel;
        this.roomValue = roomValue;
        this.toggleYes = toggleYes;
        this.toggleNo = toggleNo;
        this.ownerRow = ownerRow;
        this.ownerArrow = ownerArrow;
        this.ownerLabel = ownerLabel;
        this.ownerValue = ownerValue;
        this.ownerEdit = ownerEdit;
        this.noteLabel = noteLabel;
        this.phoneLabel = phoneLabel;
        this.nameValue = nameValue;
        this.phoneEdit = phoneEdit;
        this.phoneArrow = phoneArrow;
        this.phoneRow = phoneRow;
        this.communityLayout = communityLayout;
        this.communityLabel = communityLabel;
        this.communityGroupLayout = communityGroupLayout;
        this.communityEdit = communityEdit;
        this.regionLabel = regionLabel;
        this.regionValue = regionValue;
        this.regionRow = regionRow;
        this.regionEdit = regionEdit;
        this.icon = icon;
        this.togglePrivate = togglePrivate;
        this.maxPriceEdit = maxPriceEdit;
        this.maxPriceLabel = maxPriceLabel;
        this.noteEdit = noteEdit;
        this.minPriceEdit = minPriceEdit;
        this.minFloorLabel = minFloorLabel;
        this.maxFloorLabel = maxFloorLabel;
        this.maxFloorEdit = maxFloorEdit;
        this.minFloorEdit = minFloorEdit;
        this.minAreaLabel = minAreaLabel;
        this.maxAreaEdit = maxAreaEdit;
        this.maxAreaLabel = maxAreaLabel;
        this.minAreaEdit = minAreaEdit;
        this.roomEditArrow = roomEditArrow;
        this.roomEdit = roomEdit;
        this.minRoomEdit = minRoomEdit;
        this.payTypeGroup = payTypeGroup;
        this.payTypeLabel = payTypeLabel;
        this.payFullRadio = payFullRadio;
        this.payTypeRow = payTypeRow;
        this.payMonthRadio = payMonthRadio;
        this.genderLabel = genderLabel;
        this.unitLabel = unitLabel;
        this.sumLabel = sumLabel;
        this.remarkEdit = remarkEdit;
        this.toggleOther = toggleOther;
  }
    /**
     * Implementations take the new details object for this layout; how and when views refresh is
     * left to the subclass.
     */
    public abstract void setHouseDetails(CompanySecondHouseDetailsData houseDetails);
}
