/*
 * Declares the typed view references and a data slot for a rent-house base-information register
 * layout, and leaves all binding logic to subclasses. A subclass finds the views and passes them,
 * together with its count of observed fields, to the protected constructor. The constructor hands
 * the count to ViewDataBinding and stores each view in its public final field. Code that uses the
 * binding then reaches the input boxes, radio groups, toggle and row layouts directly through
 * these fields, without looking views up by id.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Abstract, so a concrete subclass must supply the views through the constructor and implement
 * ViewDataBinding's abstract binding methods.
 */
public abstract class ActivityCompanyRentHouseRegisterBaseInfoBinding extends ViewDataBinding {

    /**
     * One of eleven EditTextWithCheck fields in this class. Callers read and fill these input
     * boxes directly through the field.
     */
    public final com.rentafen.android.framework.view.EditTextWithCheck areaEt;
    public final android.widget.TextView areaLabel;
    /**
     * Declared with an ImageView and two TextViews after it. The same RelativeLayout, ImageView,
     * TextView, TextView grouping repeats for several rows below.
     */
    public final android.widget.RelativeLayout baseInfoCheckingWay;
    public final android.widget.ImageView baseInfoCheckingWayIv;
    public final android.widget.TextView baseInfoCheckingWayLabel;
    public final android.widget.TextView checkingWayTv;
    public final android.widget.RelativeLayout baseInfoLevel;
    public final android.widget.ImageView baseInfoLevelIv;
    public final android.widget.TextView baseInfoLevelLabel;
    public final android.widget.TextView levelTv;
    public final android.widget.TextView addressText;
    public final android.widget.TextView communityNameText;
    public final com.rentafen.android.framework.view.EditTextWithCheck currentFloorEt;
    public final android.widget.ImageView earlyTimeIv;
    public final android.widget.TextView earlyTimeLabel;
    public final android.widget.RelativeLayout earlyTimeRl;
    public final android.widget.TextView earlyTimeTv;

    /**
     * The LinearLayout and the TextView declared next to it are plain references. Showing or
     * hiding the layout is left to the code that holds the binding.
     */
    public final android.widget.LinearLayout extraInfoLayout;
    public final android.widget.TextView extraInfoToggle;

    public final android.widget.LinearLayout houseDetailLayout;
    public final com.rentafen.android.framework.view.EditTextWithCheck floorPriceEt;
    public final android.widget.TextView floorRentLabel;
    public final android.widget.TextView floorRentUnitLabel;
    public final android.widget.ImageView icon;
    /**
     * Declared as a ToggleButton, so its on or off state is read with isChecked() and set with
     * setChecked().
     */
    public final android.widget.ToggleButton besideStreetCb;
    public final com.rentafen.android.framework.utils.WordWrapView featureLabelLayout;
    public final com.rentafen.android.framework.view.EditTextWithCheck netNumberEt;
    public final android.widget.TextView netNumberLabel;
    public final com.rentafen.android.framework.view.EditTextWithCheck remarksEt;
    public final com.rentafen.android.framework.view.EditTextWithCheck roomOrientationEt;
    public final android.widget.ImageView orientationIv;
    public final android.widget.TextView orientationLabel;

    public final android.widget.RelativeLayout roomOrientationLayout;
    public final android.widget.ImageView payTypeIv;
    public final android.widget.TextView payTypeLabel;

    public final android.widget.RelativeLayout payTypeRl;
    public final android.widget.TextView payTypeTv;
    public final com.rentafen.android.framework.view.EditTextWithCheck priceEt;
    public final android.widget.TextView rentLabel;
    public final android.widget.ImageView rentRoomIv;
    public final android.widget.TextView rentRoomLabel;

    public final android.widget.RelativeLayout rentRoomRl;
    public final android.widget.TextView rentRoomTv;
    public final android.widget.ImageView rentTimeIv;
    public final android.widget.TextView rentTimeLabel;
    public final android.widget.RelativeLayout rentTimeRl;
    public final android.widget.TextView rentTimeTv;
    /**
     * The selection is read from the group with getCheckedRadioButtonId(), which returns -1 while
     * no button is checked.
     */
    public final android.widget.RadioGroup rentTypeGroup;
    public final android.widget.RadioButton rentTypeHe;
    public final android.widget.TextView rentTypeLabel;
    public final android.widget.RelativeLayout rentTypeRl;
    public final android.widget.RadioButton rentTypeZheng;
    public final android.widget.TextView rentUnitLabel;
    public final android.widget.ImageView renterIv;
    public final android.widget.TextView renterLabel;

    public final android.widget.RelativeLayout renterRl;
    public final android.widget.TextView renterTv;
    public final com.rentafen.android.framework.view.EditTextWithCheck shiEt;
    public final android.widget.TextView textView4;
    public final com.rentafen.android.framework.view.EditTextWithCheck tingEt;
    public final com.rentafen.android.framework.view.EditTextWithCheck totalFloorEt;
    /**
     * A second RadioGroup. The RadioButton fields typeNo and typeYes are declared next to it, with
     * newHouseOnlyLayout between them.
     */
    public final android.widget.RadioGroup publicTypeGroup;
    public final android.widget.TextView typeLabel;
    public final android.widget.RadioButton typeNo;
    public final android.widget.RelativeLayout newHouseOnlyLayout;
    public final android.widget.RadioButton typeYes;
    public final android.widget.TextView unitLabel;
    public final com.rentafen.android.framework.view.EditTextWithCheck weiEt;
    /**
     * Protected and not final, and the constructor does not set it, so it stays null until
     * something assigns it.
     */
    protected com.rentafen.android.framework.http.data.CompanyRentHouseDetailsData data;

    /**
     * Subclasses pass the views by position. Many parameters share a type, such as TextView or
     * EditTextWithCheck, so swapping two of them still compiles but stores the wrong view in each
     * field.
     */
    protected ActivityCompanyRentHouseRegisterBaseInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.rentafen.android.framework.view.EditTextWithCheck areaEt
        , android.widget.TextView areaLabel
        , android.widget.RelativeLayout baseInfoCheckingWay
        , android.widget.ImageView baseInfoCheckingWayIv
        , android.widget.TextView baseInfoCheckingWayLabel
        , android.widget.TextView checkingWayTv
        , android.widget.RelativeLayout baseInfoLevel
        , android.widget.ImageView baseInfoLevelIv
        , android.widget.TextView baseInfoLevelLabel
        , android.widget.TextView levelTv
        , android.widget.TextView addressText
        , android.widget.TextView communityNameText
        , com.rentafen.android.framework.view.EditTextWithCheck currentFloorEt
        , android.widget.ImageView earlyTimeIv
        , android.widget.TextView earlyTimeLabel
        , android.widget.RelativeLayout earlyTimeRl
        , android.widget.TextView earlyTimeTv
        , android.widget.LinearLayout extraInfoLayout
        , android.widget.TextView extraInfoToggle
        , android.widget.LinearLayout houseDetailLayout
        , com.rentafen.android.framework.view.EditTextWithCheck floorPriceEt
        , android.widget.TextView floorRentLabel
        , android.widget.TextView floorRentUnitLabel
        , android.widget.ImageView icon
        , android.widget.ToggleButton besideStreetCb
        , com.rentafen.android.framework.utils.WordWrapView featureLabelLayout
        , com.rentafen.android.framework.view.EditTextWithCheck netNumberEt
        , android.widget.TextView netNumberLabel
        , com.rentafen.android.framework.view.EditTextWithCheck remarksEt
        , com.rentafen.android.framework.view.EditTextWithCheck roomOrientationEt
        , android.widget.ImageView orientationIv
        , android.widget.TextView orientationLabel
        , android.widget.RelativeLayout roomOrientationLayout
        , android.widget.ImageView payTypeIv
        , android.widget.TextView payTypeLabel
        , android.widget.RelativeLayout payTypeRl
        , android.widget.TextView payTypeTv
        , com.rentafen.android.framework.view.EditTextWithCheck priceEt
        , android.widget.TextView rentLabel
        , android.widget.ImageView rentRoomIv
        , android.widget.TextView rentRoomLabel
        , android.widget.RelativeLayout rentRoomRl
        , android.widget.TextView rentRoomTv
        , android.widget.ImageView rentTimeIv
        , android.widget.TextView rentTimeLabel
        , android.widget.RelativeLayout rentTimeRl
        , android.widget.TextView rentTimeTv
        , android.widget.RadioGroup rentTypeGroup
        , android.widget.RadioButton rentTypeHe
        , android.widget.TextView rentTypeLabel
        , android.widget.RelativeLayout rentTypeRl
        , android.widget.RadioButton rentTypeZheng
        , android.widget.TextView rentUnitLabel
        , android.widget.ImageView renterIv
        , android.widget.TextView renterLabel
        , android.widget.RelativeLayout renterRl
        , android.widget.TextView renterTv
        , com.rentafen.android.framework.view.EditTextWithCheck shiEt
        , android.widget.TextView textView4
        , com.rentafen.android.framework.view.EditTextWithCheck tingEt
        , com.rentafen.android.framework.view.EditTextWithCheck totalFloorEt
        , android.widget.RadioGroup publicTypeGroup
        , android.widget.TextView typeLabel
        , android.widget.RadioButton typeNo
        , android.widget.RelativeLayout newHouseOnlyLayout
        , android.widget.RadioButton typeYes
        , android.widget.TextView unitLabel
        , com.rentafen.android.framework.view.EditTextWithCheck weiEt
        ) {
        // The count goes to ViewDataBinding, which uses it to size the slots for observed objects.
        super(_bindingComponent, _root, _localFieldCount);
        // Each argument is stored as given, with no null check, so a null argument leaves its
        // field null. Because the fields are final, they cannot be replaced after construction.
        this.areaEt = areaEt;
        this.areaLabel = areaLabel;
        this.baseInfoCheckingWay = baseInfoCheckingWay;
        this.baseInfoCheckingWayIv = baseInfoCheckingWayIv;
        this.baseInfoCheckingWayLabel = baseInfoCheckingWayLabel;
        this.checkingWayTv = checkingWayTv;
        this.baseInfoLevel = baseInfoLevel;
        this.baseInfoLevelIv = baseInfoLevelIv;
        this.baseInfoLevelLabel = baseInfoLevelLabel;
        this.levelTv = levelTv;
        this.addressText = addressText;
        this.communityNameText = communityNameText;
        this.currentFloorEt = currentFloorEt;
        this.earlyTimeIv = earlyTimeIv;
        this.earlyTimeLabel = earlyTimeLabel;
        this.earlyTimeRl = earlyTimeRl;
        this.earlyTimeTv = earlyTimeTv;
        this.extraInfoLayout = extraInfoLayout;
        this.extraInfoToggle = extraInfoToggle;
        this.houseDetailLayout = houseDetailLayout;
        this.floorPriceEt = floorPriceEt;
        this.floorRentLabel = floorRentLabel;
        this.floorRentUnitLabel = floorRentUnitLabel;
        this.icon = icon;
        this.besideStreetCb = besideStreetCb;
        this.featureLabelLayout = featureLabelLayout;
        this.netNumberEt = netNumberEt;
        this.netNumberLabel = netNumberLabel;
        this.remarksEt = remarksEt;
        this.roomOrientationEt = roomOrientationEt;
        this.orientationIv = orientationIv;
        this.orientationLabel = orientationLabel;
        this.roomOrientationLayout = roomOrientationLayout;
        this.payTypeIv = payTypeIv;
        this.payTypeLabel = payTypeLabel;
        this.payTypeRl = payTypeRl;
        this.payTypeTv = payTypeTv;
        this.priceEt = priceEt;
        this.rentLabel = rentLabel;
        this.rentRoomIv = rentRoomIv;
        this.rentRoomLabel = rentRoomLabel;
        this.rentRoomRl = rentRoomRl;
        this.rentRoomTv = rentRoomTv;
        this.rentTimeIv = rentTimeIv;
        this.rentTimeLabel = rentTimeLabel;
        this.rentTimeRl = rentTimeRl;
        this.rentTimeTv = rentTimeTv;
        this.rentTypeGroup = rentTypeGroup;
        this.rentTypeHe = rentTypeHe;
        this.rentTypeLabel = rentTypeLabel;
        this.rentTypeRl = rentTypeRl;
        this.rentTypeZheng = rentTypeZheng;
        this.rentUnitLabel = rentUnitLabel;
        this.renterIv = renterIv;
        this.renterLabel = renterLabel;
        this.renterRl = renterRl;
        this.renterTv = renterTv;
        this.shiEt = shiEt;
        this.textView4 = textView4;
        this.tingEt = tingEt;
        this.totalFloorEt = totalFloorEt;
        this.publicTypeGroup = publicTypeGroup;
        this.typeLabel = typeLabel;
        this.typeNo = typeNo;
        this.newHouseOnlyLayout = newHouseOnlyLayout;
        this.typeYes = typeYes;
        this.unitLabel = unitLabel;
        // Once this last assignment runs, every view field is fixed for the life of the binding.
        this.weiEt = weiEt;
    }

}
