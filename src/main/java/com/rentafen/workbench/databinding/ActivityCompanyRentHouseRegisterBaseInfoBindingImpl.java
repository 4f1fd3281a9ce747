/*
 * Binds one CompanyRentHouseDetailsData object onto a rent-house base-info form. The constructor
 * maps the inflated view tree into a 69-slot array. setDetails stores the object, watches it and
 * marks it dirty, and executeBindings later copies its string fields into text views, two radio
 * buttons and a check box. Shared state is mDirtyFlags, guarded by synchronized(this): bit 0x1
 * means the data object was replaced or fully changed, bit 0x2 means everything was invalidated,
 * and either bit causes every bound view to be rewritten. Empty values get fixed defaults and
 * placeholder values become blank text before anything is written.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.view.View;

import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;

/**
 * Concrete binding for the layout; the superclass receives the typed views and holds the data
 * field that setDetails assigns.
 */
public class ActivityCompanyRentHouseRegisterBaseInfoBindingImpl extends ActivityCompanyRentHouseRegisterBaseInfoBinding {

    /**
     * Null because no included layout of this form is bound through this class, so mapBindings has
     * no nested bindings to create.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are found by id through this map. Slots
        // 0 to 23 are the views with expressions, located by the layout's binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.type_rl, 24);
        sViewsWithIds.put(R.id.type_label, 25);
        sViewsWithIds.put(R.id.type_group, 26);
        sViewsWithIds.put(R.id.type_yes, 27);
        sViewsWithIds.put(R.id.type_no, 28);
        sViewsWithIds.put(R.id.rent_type_rl, 29);
        sViewsWithIds.put(R.id.rent_type_label, 30);
        sViewsWithIds.put(R.id.rent_type_group, 31);
        sViewsWithIds.put(R.id.rent_room_rl, 32);
        sViewsWithIds.put(R.id.rent_room_label, 33);
        sViewsWithIds.put(R.id.rent_room_iv, 34);
        sViewsWithIds.put(R.id.orientation_rl, 35);
        sViewsWithIds.put(R.id.orientation_label, 36);
        sViewsWithIds.put(R.id.orientation_iv, 37);
        sViewsWithIds.put(R.id.textView4, 38);
        sViewsWithIds.put(R.id.area_label, 39);
        sViewsWithIds.put(R.id.unit_label, 40);
        sViewsWithIds.put(R.id.rent_label, 41);
        sViewsWithIds.put(R.id.rent_unit_label, 42);
        sViewsWithIds.put(R.id.pay_type_rl, 43);
        sViewsWithIds.put(R.id.pay_type_label, 44);
        sViewsWithIds.put(R.id.pay_type_iv, 45);
        sViewsWithIds.put(R.id.rent_time_rl, 46);
        sViewsWithIds.put(R.id.rent_time_label, 47);
        sViewsWithIds.put(R.id.rent_time_iv, 48);
        sViewsWithIds.put(R.id.base_info_level, 49);
        sViewsWithIds.put(R.id.base_info_level_label, 50);
        sViewsWithIds.put(R.id.base_info_level_iv, 51);
        sViewsWithIds.put(R.id.extra_off, 52);
        sViewsWithIds.put(R.id.extra_ll, 53);
        sViewsWithIds.put(R.id.net_number_label, 54);
        sViewsWithIds.put(R.id.floor_rent_label, 55);
        sViewsWithIds.put(R.id.floor_rent_unit_label, 56);
        sViewsWithIds.put(R.id.renter_rl, 57);
        sViewsWithIds.put(R.id.renter_label, 58);
        sViewsWithIds.put(R.id.renter_iv, 59);
        sViewsWithIds.put(R.id.extra_select_ll, 60);
        sViewsWithIds.put(R.id.early_time_rl, 61);
        sViewsWithIds.put(R.id.early_time_label, 62);
        sViewsWithIds.put(R.id.early_time_iv, 63);
        sViewsWithIds.put(R.id.base_info_checking_way, 64);
        sViewsWithIds.put(R.id.base_info_checking_way_label, 65);
        sViewsWithIds.put(R.id.base_info_checking_way_iv, 66);
        sViewsWithIds.put(R.id.multi_select_ll, 67);
        // 68 is the highest slot, so the bindings array needs 69 entries, which matches the count
        // passed to mapBindings below.
        sViewsWithIds.put(R.id.icon, 68);
    }
    // views
    private final android.widget.ScrollView rootScrollView;

    public ActivityCompanyRentHouseRegisterBaseInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and fills an Object[69], placing each view in its
        // slot. That array is then handed to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 69, sIncludes, sViewsWithIds));
    }
    private ActivityCompanyRentHouseRegisterBaseInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields; the single slot, id 0, is the one setDetails
        // registers. The casts must follow the superclass constructor's parameter order, because
        // swapping two views of the same type still compiles but wires the wrong widget.
        super(bindingComponent, root, 1
            , (com.rentafen.android.framework.view.EditTextWithCheck) bindings[10]
            , (android.widget.TextView) bindings[39]
            , (android.widget.RelativeLayout) bindings[64]
            , (android.widget.ImageView) bindings[66]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[22]
            , (android.widget.RelativeLayout) bindings[49]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.rentafen.android.framework.view.EditTextWithCheck) bindings[12]
            , (android.widget.ImageView) bindings[63]
            , (android.widget.TextView) bindings[62]
            , (android.widget.RelativeLayout) bindings[61]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[53]
            , (android.widget.TextView) bindings[52]
            , (android.widget.LinearLayout) bindings[60]
            , (com.rentafen.android.framework.view.EditTextWithCheck) bindings[18]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[56]
            , (android.widget.ImageView) bindings[68]
            , (android.widget.ToggleButton) bindings[20]
            , (com.rentafen.android.framework.utils.WordWrapView) bindings[67]
            , (com.rentafen.android.framework.view.EditTextWithCheck) bindings[17]
            , (android.widget.TextView) bindings[54]
            , (com.rentafen.android.framework.view.EditTextWithCheck) bindings[23]
            , (com.rentafen.android.framework.view.EditTextWithCheck) bindings[6]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.TextView) bindings[36]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.TextView) bindings[44]
            , (android.widget.RelativeLayout) bindings[43]
            , (android.widget.TextView) bindings[14]
            , (com.rentafen.android.framework.view.EditTextWithCheck) bindings[11]
            , (android.widget.TextView) bindings[41]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.TextView) bindings[33]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.TextView) bindings[47]
            , (android.widget.RelativeLayout) bindings[46]
            , (android.widget.TextView) bindings[15]
            , (android.widget.RadioGroup) bindings[31]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.TextView) bindings[30]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.TextView) bindings[42]
            , (android.widget.ImageView) bindings[59]
            , (android.widget.TextView) bindings[58]
            , (android.widget.RelativeLayout) bindings[57]
            , (android.widget.TextView) bindings[19]
            , (com.rentafen.android.framework.view.EditTextWithCheck) bindings[7]
            , (android.widget.TextView) bindings[38]
            , (com.rentafen.android.framework.view.EditTextWithCheck) bindings[8]
            , (com.rentafen.android.framework.view.EditTextWithCheck) bindings[13]
            , (android.widget.RadioGroup) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.RadioButton) bindings[28]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RadioButton) bindings[27]
            , (android.widget.TextView) bindings[40]
            , (com.rentafen.android.framework.view.EditTextWithCheck) bindings[9]
            );
        // Clears the tags the layout used to mark bound views, so later getTag() calls see only
        // what this binding sets. besideStreetCb gets a real tag in executeBindings.
        this.areaEt.setTag(null);
        this.checkingWayTv.setTag(null);
        this.levelTv.setTag(null);
        this.addressText.setTag(null);
        this.communityNameText.setTag(null);
        this.currentFloorEt.setTag(null);
        this.earlyTimeTv.setTag(null);
        this.floorPriceEt.setTag(null);
        this.besideStreetCb.setTag(null);
        // Slot 0 is the root ScrollView; of all the views, this class alone keeps it.
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.netNumberEt.setTag(null);
        this.remarksEt.setTag(null);
        this.roomOrientationEt.setTag(null);
        this.payTypeTv.setTag(null);
        this.priceEt.setTag(null);
        this.rentRoomTv.setTag(null);
        this.rentTimeTv.setTag(null);
        this.rentTypeHe.setTag(null);
        this.rentTypeZheng.setTag(null);
        this.renterTv.setTag(null);
        this.shiEt.setTag(null);
        this.tingEt.setTag(null);
        this.totalFloorEt.setTag(null);
        this.weiEt.setTag(null);
        // Tags the root with this binding so the binding can be looked up from the root view
        // later.
        setRootTag(root);
        // Forces the first executeBindings pass to write every view, even before setDetails is
        // called. In that case details is null, so text fields without a default get null and the
        // defaulted ones show their defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x2 alone already makes executeBindings rewrite
                // everything. This replaces the all-ones starting value of mDirtyFlags.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it now, so several invalidations in a row
        // lead to one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether 0x1 or 0x2, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.details is accepted; any other id returns false and changes nothing. A value of
        // the wrong class makes the cast throw ClassCastException.
        if (BR.details == variableId) {
            setDetails((com.rentafen.android.framework.http.data.CompanyRentHouseDetailsData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDetails(com.rentafen.android.framework.http.data.CompanyRentHouseDetailsData Details) {
        // Registering first moves the change listener from the previous object to the new one, so
        // edits to the old object no longer mark this binding dirty. A null argument just clears
        // the registration, and the next pass binds from null.
        updateRegistration(0, Details);
        this.data = Details;
        synchronized(this) {
            // Bit 0x1 is inside the 0x3 mask that executeBindings checks, so the whole form is
            // redrawn from the new object.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.details);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // localFieldId 0 is the slot registered in setDetails; no other slot exists, so
                // every other id returns false.
                return onChangeDetails((com.rentafen.android.framework.http.data.CompanyRentHouseDetailsData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetails(com.rentafen.android.framework.http.data.CompanyRentHouseDetailsData Details, int fieldId) {
        // Only a whole-object change (BR._all) marks the binding dirty. A change to a single
        // property returns false and triggers nothing, so refreshing one field needs a
        // whole-object notification or a new setDetails call.
        if (fieldId == com.rentafen.workbench.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a setDetails arriving during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the shared field once, so the whole pass uses one object even if setDetails
        // replaces it midway.
        com.rentafen.android.framework.http.data.CompanyRentHouseDetailsData details = data;
        // These starting values are what the views receive when details is null: null strings and
        // false booleans.
        java.lang.String detailsPayType = null;
        java.lang.String detailsLowPriceNounit = null;
        java.lang.String detailsRenterType = null;
        boolean detailsBesideStreetEquals0xe698AF = false;
        boolean androidTextUtilsIsEmptyDetailsPayType = false;
        boolean detailsLowPriceNounitEquals0 = false;
        java.lang.String detailsBesideStreet = null;
        java.lang.String detailsLevel = null;
        java.lang.String detailsAddress = null;
        boolean detailsCurrentFloorEquals = false;
        boolean detailsRentTypeEquals1 = false;
        boolean detailsRentTypeEquals2 = false;
        java.lang.String detailsCommunityName = null;
        java.lang.String detailsCheckingWay = null;
        java.lang.String detailsNote = null;
        java.lang.String detailsCurrentFloor = null;
        java.lang.String detailsArea = null;
        java.lang.String detailsToilet = null;
        java.lang.String detailsRentRoom = null;
        boolean androidTextUtilsIsEmptyDetailsLevel = false;
        boolean androidTextUtilsIsEmptyDetailsBesideStreet = false;
        java.lang.String detailsRentType = null;
        java.lang.String detailsCheckInTime = null;
        java.lang.String detailsTotalFloor = null;
        java.lang.String detailsHall = null;
        boolean androidTextUtilsIsEmptyDetailsRenterType = false;
        java.lang.String detailsRoom = null;
        boolean androidTextUtilsIsEmptyDetailsRentRoom = false;
        boolean detailsTotalFloorEquals0 = false;
        java.lang.String detailsPrice = null;
        java.lang.String detailsBrokerAgePropId = null;
        java.lang.String detailsRoomOrientation = null;
        java.lang.String detailsLimitType = null;

        // Nothing is computed or written unless bit 0x1 or 0x2 was set; with both clear this pass
        // leaves every view as it was.
        if ((dirtyFlags & 0x3L) != 0) {



                // With null details every getter is skipped, so all strings stay null and the
                // checks below treat them as empty.
                if (details != null) {
                    // read details.payType
                    detailsPayType = details.getPayType();
                    // read details.lowPriceNounit
                    detailsLowPriceNounit = details.getLowPriceNounit();
                    // read details.renterType
                    detailsRenterType = details.getRenterType();
                    // read details.besideStreet
                    detailsBesideStreet = details.getBesideStreet();
                    // read details.level
                    detailsLevel = details.getLevel();
                    // read details.address
                    detailsAddress = details.getAddress();
                    // read details.communityName
                    detailsCommunityName = details.getCommunityName();
                    // read details.checkingWay
                    detailsCheckingWay = details.getCheckingWay();
                    // read details.note
                    detailsNote = details.getNote();
                    // read details.currentFloor
                    detailsCurrentFloor = details.getCurrentFloor();
                    // read details.area
                    detailsArea = details.getArea();
                    // read details.toilet
                    detailsToilet = details.getToilet();
                    // read details.rentRoom
                    detailsRentRoom = details.getRentRoom();
                    // read details.rentType
                    detailsRentType = details.getRentType();
                    // read details.checkInTime
                    detailsCheckInTime = details.getCheckInTime();
                    // read details.totalFloor
                    detailsTotalFloor = details.getTotalFloor();
                    // read details.hall
                    detailsHall = details.getHall();
                    // read details.room
                    detailsRoom = details.getRoom();
                    // read details.price
                    detailsPrice = details.getPrice();
                    // read details.brokerAgePropId
                    detailsBrokerAgePropId = details.getBrokerAgePropId();
                    // read details.limitType
                    detailsLimitType = details.getLimitType();
                    // read details.roomOrientation
                    detailsRoomOrientation = details.getRoomOrientation();
                }


                // read TextUtils.isEmpty(details.renterType)
                androidTextUtilsIsEmptyDetailsRenterType = TextUtils.isEmpty(detailsRenterType);
                // read TextUtils.isEmpty(details.payType)
                androidTextUtilsIsEmptyDetailsPayType = TextUtils.isEmpty(detailsPayType);
                // read TextUtils.isEmpty(details.level)
                androidTextUtilsIsEmptyDetailsLevel = TextUtils.isEmpty(detailsLevel);
                // read TextUtils.isEmpty(details.rentRoom)
                androidTextUtilsIsEmptyDetailsRentRoom = TextUtils.isEmpty(detailsRentRoom);
                // read TextUtils.isEmpty(details.besideStreet)
                androidTextUtilsIsEmptyDetailsBesideStreet = TextUtils.isEmpty(detailsBesideStreet);
            // TextUtils.isEmpty is true for both null and "". Each block below records in the
            // local flag copy which side of one condition holds; for renterType that is 0x80000
            // when empty and 0x40000 otherwise.
            if((dirtyFlags & 0x3L) != 0) {
                if(androidTextUtilsIsEmptyDetailsRenterType) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(androidTextUtilsIsEmptyDetailsPayType) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(androidTextUtilsIsEmptyDetailsLevel) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(androidTextUtilsIsEmptyDetailsRentRoom) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(androidTextUtilsIsEmptyDetailsBesideStreet) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
                // The comparison runs only on a non-null value; null leaves the flag false, so the
                // check box stays unchecked.
                if (detailsBesideStreet!= null) {
                    // read details.besideStreet.equals("是")
                    detailsBesideStreetEquals0xe698AF = detailsBesideStreet.equals("是");
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(detailsBesideStreetEquals0xe698AF) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // A currentFloor of exactly "-" is treated as a placeholder. For example, "-"
                // gives blank text, "5" gives "5", and null skips the comparison and passes null.
                if (detailsCurrentFloor!= null) {
                    // read details.currentFloor.equals("-")
                    detailsCurrentFloorEquals = detailsCurrentFloor.equals("-");
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(detailsCurrentFloorEquals) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                // A lowPriceNounit of exactly "0" is treated as unset. So "0" shows blank while
                // "1500" shows "1500".
                if (detailsLowPriceNounit!= null) {
                    // read details.lowPriceNounit.equals("0")
                    detailsLowPriceNounitEquals0 = detailsLowPriceNounit.equals("0");
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(detailsLowPriceNounitEquals0) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
                // Both checks read the same string, so at most one can be true. For example, "1"
                // checks rentTypeZheng, "2" checks rentTypeHe, and null or any other value such as
                // "3" leaves both unchecked.
                if (detailsRentType!= null) {
                    // read details.rentType.equals("1")
                    detailsRentTypeEquals1 = detailsRentType.equals("1");
                    // read details.rentType.equals("2")
                    detailsRentTypeEquals2 = detailsRentType.equals("2");
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(detailsRentTypeEquals1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(detailsRentTypeEquals2) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
                // Same placeholder rule as currentFloor: "-" becomes blank and other values pass
                // through unchanged.
                if (detailsTotalFloor!= null) {
                    // read details.totalFloor.equals("-")
                    detailsTotalFloorEquals0 = detailsTotalFloor.equals("-");
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(detailsTotalFloorEquals0) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
        }

        java.lang.String detailsPayTypeOrDefault = null;
        java.lang.String detailsRentRoomOrDefault = null;
        java.lang.String detailsLowPriceNounitOrEmpty = null;
        java.lang.String detailsTotalFloorOrEmpty = null;
        java.lang.String detailsRenterTypeOrDefault = null;
        java.lang.String detailsLevelOrDefault = null;
        java.lang.String detailsCurrentFloorOrEmpty = null;
        java.lang.String detailsBesideStreetOrDefault = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // empty values fall back to defaults, placeholder values show as blank
                detailsPayTypeOrDefault = ((androidTextUtilsIsEmptyDetailsPayType) ? ("\u62bc\u4e00\u4ed8\u4e09") : (detailsPayType));
                // rentRoom null or "" gets the fixed default literal; any other value, even
                // whitespace, is shown as is.
                detailsRentRoomOrDefault = ((androidTextUtilsIsEmptyDetailsRentRoom) ? ("\u4e3b\u5367") : (detailsRentRoom));
                // Only the exact string "0" is blanked, so "0.0" or "00" still shows.
                detailsLowPriceNounitOrEmpty = ((detailsLowPriceNounitEquals0) ? ("") : (detailsLowPriceNounit));
                detailsTotalFloorOrEmpty = ((detailsTotalFloorEquals0) ? ("") : (detailsTotalFloor));
                detailsRenterTypeOrDefault = ((androidTextUtilsIsEmptyDetailsRenterType) ? ("\u7537\u5973\u4e0d\u9650") : (detailsRenterType));
                // An empty or null level displays as "A"; a value such as "B" passes through.
                detailsLevelOrDefault = ((androidTextUtilsIsEmptyDetailsLevel) ? ("A") : (detailsLevel));
                detailsCurrentFloorOrEmpty = ((detailsCurrentFloorEquals) ? ("") : (detailsCurrentFloor));
                // An empty besideStreet falls back to a default literal different from the one the
                // check box tests for. That value ends up only in the check box tag, not in its
                // checked state.
                detailsBesideStreetOrDefault = ((androidTextUtilsIsEmptyDetailsBesideStreet) ? ("\u5426") : (detailsBesideStreet));
        }

        // All views are written together because every one depends on the single details variable.
        // Fields with no default, such as area or note, receive null when the value is missing.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.areaEt, detailsArea);
            TextViewBindingAdapter.setText(this.checkingWayTv, detailsCheckingWay);
            TextViewBindingAdapter.setText(this.levelTv, detailsLevelOrDefault);
            TextViewBindingAdapter.setText(this.addressText, detailsAddress);
            TextViewBindingAdapter.setText(this.communityNameText, detailsCommunityName);
            TextViewBindingAdapter.setText(this.currentFloorEt, detailsCurrentFloorOrEmpty);
            TextViewBindingAdapter.setText(this.earlyTimeTv, detailsCheckInTime);
            TextViewBindingAdapter.setText(this.floorPriceEt, detailsLowPriceNounitOrEmpty);
            // The box is checked only when besideStreet equals the literal compared above. Any
            // other non-empty value leaves it unchecked, while the tag still carries that raw
            // value.
            CompoundButtonBindingAdapter.setChecked(this.besideStreetCb, detailsBesideStreetEquals0xe698AF);
            // The tag keeps the text form of the value next to the boolean checked state. For an
            // empty value it holds the default literal instead.
            this.besideStreetCb.setTag(detailsBesideStreetOrDefault);
            TextViewBindingAdapter.setText(this.netNumberEt, detailsBrokerAgePropId);
            TextViewBindingAdapter.setText(this.remarksEt, detailsNote);
            TextViewBindingAdapter.setText(this.roomOrientationEt, detailsRoomOrientation);
            TextViewBindingAdapter.setText(this.payTypeTv, detailsPayTypeOrDefault);
            TextViewBindingAdapter.setText(this.priceEt, detailsPrice);
            TextViewBindingAdapter.setText(this.rentRoomTv, detailsRentRoomOrDefault);
            TextViewBindingAdapter.setText(this.rentTimeTv, detailsLimitType);
            // rentTypeHe follows rentType "2" and rentTypeZheng follows "1".
            CompoundButtonBindingAdapter.setChecked(this.rentTypeHe, detailsRentTypeEquals2);
            CompoundButtonBindingAdapter.setChecked(this.rentTypeZheng, detailsRentTypeEquals1);
            TextViewBindingAdapter.setText(this.renterTv, detailsRenterTypeOrDefault);
            TextViewBindingAdapter.setText(this.shiEt, detailsRoom);
            TextViewBindingAdapter.setText(this.tingEt, detailsHall);
            TextViewBindingAdapter.setText(this.totalFloorEt, detailsTotalFloorOrEmpty);
            TextViewBindingAdapter.setText(this.weiEt, detailsToilet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
