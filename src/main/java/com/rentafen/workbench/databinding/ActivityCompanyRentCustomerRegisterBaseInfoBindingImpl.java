/*
 * Binds one CompanyRentHouseCustomerDetailsData object onto the customer registration form. The
 * constructor resolves every view from the bindings array. The setter and the change callback set
 * bits in mDirtyFlags and ask for a rebind, and executeBindings copies values from the object into
 * text fields and radio buttons. mDirtyFlags is state shared across threads and guarded by
 * synchronized(this): bit 0x1 marks a new or wholly changed data object, and bit 0x2 marks a full
 * invalidation. executeBindings snapshots and clears those bits, so each pending change is applied
 * once. Empty values and the string "0" are turned into display text before they reach the views.
 */
package com.rentafen.workbench.databinding;

import android.view.View;

import com.rentafen.android.framework.http.data.CompanyRentHouseCustomerDetailsData;
import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;

public class ActivityCompanyRentCustomerRegisterBaseInfoBindingImpl extends ActivityCompanyRentCustomerRegisterBaseInfoBinding  {

    /**
     * Null tells mapBindings that this layout includes no other binding layouts.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view resource ids to slots 18–51 of the bindings array, for views that have an id but
     * no bound value; slots 0–17 hold the views this class writes to, which mapBindings resolves
     * without this table.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.type_rl, 18);
        sViewsWithIds.put(R.id.type_label, 19);
        sViewsWithIds.put(R.id.type_group, 20);
        sViewsWithIds.put(R.id.type_yes, 21);
        sViewsWithIds.put(R.id.type_no, 22);
        sViewsWithIds.put(R.id.level_block, 23);
        sViewsWithIds.put(R.id.level_TextView, 24);
        sViewsWithIds.put(R.id.levelArrow_ImageView, 25);
        sViewsWithIds.put(R.id.name_label, 26);
        sViewsWithIds.put(R.id.rent_type_rl, 27);
        sViewsWithIds.put(R.id.rent_type_label, 28);
        sViewsWithIds.put(R.id.rent_type_group, 29);
        sViewsWithIds.put(R.id.rent_room_rl, 30);
        sViewsWithIds.put(R.id.want_room_label, 31);
        sViewsWithIds.put(R.id.want_room_iv, 32);
        sViewsWithIds.put(R.id.rent_room_orientation_rl, 33);
        sViewsWithIds.put(R.id.want_orientation_label, 34);
        sViewsWithIds.put(R.id.want_orientation_iv, 35);
        sViewsWithIds.put(R.id.regionTitle_TextView, 36);
        sViewsWithIds.put(R.id.regionArrow_ImageView, 37);
        sViewsWithIds.put(R.id.regionGroup, 38);
        sViewsWithIds.put(R.id.region_EditText, 39);
        sViewsWithIds.put(R.id.communityKey, 40);
        sViewsWithIds.put(R.id.communityGroup, 41);
        sViewsWithIds.put(R.id.community_LinearLayout, 42);
        sViewsWithIds.put(R.id.communityHint_EditText, 43);
        sViewsWithIds.put(R.id.extra_off, 44);
        sViewsWithIds.put(R.id.extra_ll, 45);
        sViewsWithIds.put(R.id.check_in_time_rl, 46);
        sViewsWithIds.put(R.id.last_enter_label, 47);
        sViewsWithIds.put(R.id.last_enter_iv, 48);
        sViewsWithIds.put(R.id.like_ww, 49);
        sViewsWithIds.put(R.id.dislike_ww, 50);
        sViewsWithIds.put(R.id.icon, 51);
    }
    // views
    private final android.widget.ScrollView rootScrollView;
    /**
     * Kept here rather than in the base class; it comes from slot 3 and receives the salutation
     * chosen from the sex value.
     */
    private final android.widget.TextView sexLabel;
    /**
     * Starts with every bit set, so the binding counts as pending before the constructor ends; the
     * constructor's invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings scans the view tree under root into a 52-slot array (indices 0–51), one slot per
     * view, and hands it to the private constructor.
     */
    public ActivityCompanyRentCustomerRegisterBaseInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }
    private ActivityCompanyRentCustomerRegisterBaseInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 gives one observable slot, index 0, which setCustomerDetails
        // registers and onFieldChange checks; each cast must match the view type at that index, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[46]
            , (com.rentafen.android.framework.view.TagTextViewGroup) bindings[41]
            , (android.widget.EditText) bindings[43]
            , (android.widget.TextView) bindings[40]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.TextView) bindings[2]
            , (com.rentafen.android.framework.utils.WordWrapView) bindings[50]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.TextView) bindings[44]
            , (com.rentafen.android.framework.view.EditTextWithCheck) bindings[13]
            , (com.rentafen.android.framework.view.EditTextWithCheck) bindings[15]
            , (com.rentafen.android.framework.view.EditTextWithCheck) bindings[9]
            , (com.rentafen.android.framework.view.EditTextWithCheck) bindings[11]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[24]
            , (com.rentafen.android.framework.utils.WordWrapView) bindings[49]
            , (com.rentafen.android.framework.view.EditTextWithCheck) bindings[12]
            , (com.rentafen.android.framework.view.EditTextWithCheck) bindings[14]
            , (com.rentafen.android.framework.view.EditTextWithCheck) bindings[8]
            , (com.rentafen.android.framework.view.EditTextWithCheck) bindings[10]
            , (android.widget.TextView) bindings[26]
            , (com.rentafen.android.framework.view.EditTextWithCheck) bindings[17]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.EditText) bindings[39]
            , (com.rentafen.android.framework.view.TagTextViewGroup) bindings[38]
            , (android.widget.TextView) bindings[36]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RadioGroup) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioGroup) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.RadioButton) bindings[22]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RadioButton) bindings[21]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[6]
            );
        // Slots 0–17 all get their tags cleared here; these are exactly the views written in
        // executeBindings, plus the root.
        this.genderLabel.setTag(null);
        this.highAreaEt.setTag(null);
        this.highFloorEt.setTag(null);
        this.highPriceEt.setTag(null);
        this.highRoomEt.setTag(null);
        this.checkInTimeTv.setTag(null);
        this.levelTv.setTag(null);
        this.lowAreaEt.setTag(null);
        this.lowFloorEt.setTag(null);
        this.lowPriceEt.setTag(null);
        this.lowRoomEt.setTag(null);
        // The root ScrollView is resolved from slot 0 only to clear its tag; no value is bound to
        // it.
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.sexLabel = (android.widget.TextView) bindings[3];
        this.sexLabel.setTag(null);
        this.noteEt.setTag(null);
        this.radioButtonOne.setTag(null);
        this.radioButtonTwo.setTag(null);
        this.orientationTv.setTag(null);
        this.roomTypeTv.setTag(null);
        // setRootTag lets the binding be found from its root view, and invalidateAll schedules a
        // first pass, so the form shows defaults even if no data object is ever set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR drops a pending 0x1 bit, but 0x2 alone still passes
                // the 0x3 test in executeBindings, so no update is lost.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts, whether 0x1, 0x2 or the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the customerDetails id is accepted; any other id returns false so the caller knows
        // the variable is not part of this layout, and a wrong object type for this id fails at
        // the cast.
        if (BR.customerDetails == variableId) {
            setCustomerDetails((CompanyRentHouseCustomerDetailsData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCustomerDetails(CompanyRentHouseCustomerDetailsData CustomerDetails) {
        // Registering the new object in slot 0 before storing it routes its change notifications
        // to onFieldChange and replaces the listener on any earlier object.
        updateRegistration(0, CustomerDetails);
        this.mCustomerDetails = CustomerDetails;
        synchronized(this) {
            // OR keeps a pending 0x2 bit, so a setter call right after invalidateAll still yields
            // a full pass.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are told first, then requestRebind schedules executeBindings
        // to run later rather than updating views inline.
        notifyPropertyChanged(BR.customerDetails);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, so any other localFieldId returns false and triggers nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeCustomerDetails((CompanyRentHouseCustomerDetailsData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCustomerDetails(CompanyRentHouseCustomerDetailsData CustomerDetails, int fieldId) {
        // Only a whole-object notification marks the binding dirty; a single-property notification
        // such as BR.note returns false and sets no bit, so the views refresh only when the object
        // reports BR.all or is set again.
        if (fieldId == BR.all) {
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
        // Reading and clearing under one lock means a change arriving while views are being
        // written sets fresh bits and causes another pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String customerDetailsCheckInTime = null;
        java.lang.String customerDetailsLevel = null;
        java.lang.String customerDetailsRentType = null;
        java.lang.String customerDetailsNote = null;
        boolean customerDetailsRentTypeEqual = false;
        java.lang.String customerDetailsOrientation = null;
        java.lang.String customerDetailsRoomType = null;
        int customerDetailsSex = 0;
        boolean customerDetailsOrientationIsEmpty = false;
        java.lang.String customerDetailsMaxPrice = null;
        java.lang.String customerDetailsMaxArea = null;
        java.lang.String customerDetailsOrientationEqu = null;
        java.lang.String customerDetailsRoomTypeEquLabel = null;
        java.lang.String customerDetailsSexEquLabel = null;
        java.lang.String customerDetailsMaxRoom = null;
        java.lang.String customerDetailsMinFloor = null;
        java.lang.String customerDetailsOwner = null;
        boolean customerDetailsRoomTypeIsEmp = false;
        boolean customerDetailsMinAreaEqu = false;
        boolean customerDetailsRentTypeEqual_ = false;
        java.lang.String customerDetailsMaxFloor = null;
        boolean customerDetailsSexEqu = false;
        boolean customerDetailsMaxAreaEq = false;
        java.lang.String customerDetailsMinRoom = null;
        java.lang.String customerDetailsMinPrice = null;
        java.lang.String customerDetailsMinArea = null;
        // The field is read once into a local, so a concurrent setCustomerDetails cannot switch
        // objects partway through this pass.
        com.rentafen.android.framework.http.data.CompanyRentHouseCustomerDetailsData customerDetails = mCustomerDetails;
        java.lang.String customerDetailsMinAreaEqu_ = null;

        // 0x3 covers both bits that mDirtyFlags can hold here, so any pass with pending work reads
        // the data.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null object every string stays null and sex stays 0, so text fields are
                // set to null, the salutation is "先生", room type and orientation show "不限", and
                // both radio buttons end up unchecked.
                if (customerDetails != null) {
                    // read customerDetails.checkInTime
                    customerDetailsCheckInTime = customerDetails.getCheckInTime();
                    // read customerDetails.level
                    customerDetailsLevel = customerDetails.getLevel();
                    // read customerDetails.rentType
                    customerDetailsRentType = customerDetails.getRentType();
                    // read customerDetails.note
                    customerDetailsNote = customerDetails.getNote();
                    // read customerDetails.orientation
                    customerDetailsOrientation = customerDetails.getOrientation();
                    // read customerDetails.roomType
                    customerDetailsRoomType = customerDetails.getRoomType();
                    // read customerDetails.maxPrice
                    customerDetailsMaxPrice = customerDetails.getMaxPrice();
                    // read customerDetails.maxArea
                    customerDetailsMaxArea = customerDetails.getMaxArea();
                    // read customerDetails.maxRoom
                    customerDetailsMaxRoom = customerDetails.getMaxRoom();
                    // read customerDetails.minFloor
                    customerDetailsMinFloor = customerDetails.getMinFloor();
                    // read customerDetails.sex
                    customerDetailsSex = customerDetails.getSex();
                    // read customerDetails.minArea
                    customerDetailsMinArea = customerDetails.getMinArea();
                    // read customerDetails.maxFloor
                    customerDetailsMaxFloor = customerDetails.getMaxFloor();
                    // read customerDetails.minRoom
                    customerDetailsMinRoom = customerDetails.getMinRoom();
                    // read customerDetails.minPrice
                    customerDetailsMinPrice = customerDetails.getMinPrice();
                    // read customerDetails.owner
                    customerDetailsOwner = customerDetails.getOwner();
                }


                // Matching is exact and case-sensitive; any other value, including null, leaves
                // both flags false.
                if (customerDetailsRentType != null) {
                    // read customerDetails.rentType.equals("合租")
                    customerDetailsRentTypeEqual = customerDetailsRentType.equals("合租");
                    // read customerDetails.rentType.equals("整租")
                    customerDetailsRentTypeEqual_ = customerDetailsRentType.equals("整租");
                }
            // These bit pairs (0x20/0x10, 0x80/0x40, 0x8000/0x4000, 0x200/0x100, 0x2000/0x1000,
            // 0x800/0x400, 0x8/0x4) record each condition's outcome in the local copy only; they
            // are never written back to mDirtyFlags, and the view updates below test only 0x3.
            if((dirtyFlags & 0x3L) != 0) {
                if(customerDetailsRentTypeEqual) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(customerDetailsRentTypeEqual_) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read TextUtils.isEmpty(customerDetails.orientation)
                customerDetailsOrientationIsEmpty = android.text.TextUtils.isEmpty(customerDetailsOrientation);
                // read TextUtils.isEmpty(customerDetails.roomType)
                customerDetailsRoomTypeIsEmp = android.text.TextUtils.isEmpty(customerDetailsRoomType);
                // read customerDetails.sex == 1
                customerDetailsSexEqu = (customerDetailsSex) == (1);
            if((dirtyFlags & 0x3L) != 0) {
                if(customerDetailsOrientationIsEmpty) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(customerDetailsRoomTypeIsEmp) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(customerDetailsSexEqu) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


                // A maxArea of "0" counts as no bound: "0" gives an empty string, "120" gives
                // "120", and null stays null because equals is never called.
                if (customerDetailsMaxArea != null) {
                    // read customerDetails.maxArea.equals("0")
                    customerDetailsMaxAreaEq = customerDetailsMaxArea.equals("0");
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(customerDetailsMaxAreaEq) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // Same rule as maxArea: minArea "0" becomes empty, while any other value,
                // including null, passes through unchanged.
                if (customerDetailsMinArea != null) {
                    // read customerDetails.minArea.equals("0")
                    customerDetailsMinAreaEqu = customerDetailsMinArea.equals("0");
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(customerDetailsMinAreaEqu) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // read customerDetails.sex == 1 ? "女士" : "先生"
            customerDetailsSexEquLabel = ((customerDetailsSex) == (1)) ? "女士" : "先生";
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // read TextUtils.isEmpty(customerDetails.roomType) ? "不限" : customerDetails.roomType
            customerDetailsRoomTypeEquLabel = (android.text.TextUtils.isEmpty(customerDetailsRoomType)) ? "不限" : customerDetailsRoomType;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // read TextUtils.isEmpty(customerDetails.orientation) ? "不限" : customerDetails.orientation
            customerDetailsOrientationEqu = (android.text.TextUtils.isEmpty(customerDetailsOrientation)) ? "不限" : customerDetailsOrientation;
        }

        java.lang.String customerDetailsMaxAreaEquValue = null;

        // Worked case: minArea "0" and maxArea "80" put "" in lowAreaEt and "80" in highAreaEt, so
        // only the upper bound is shown.
        if ((dirtyFlags & 0x3L) != 0) {



                // read customerDetails.minArea.equals("0") ? "" : customerDetails.minArea
                customerDetailsMinAreaEqu_ = ((customerDetailsMinAreaEqu) ? ("") : (customerDetailsMinArea));
                // read customerDetails.maxArea.equals("0") ? "" : customerDetails.maxArea
                customerDetailsMaxAreaEquValue = ((customerDetailsMaxAreaEq) ? ("") : (customerDetailsMaxArea));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The field names do not match their content. genderLabel shows owner, levelTv
            // shows level, checkInTimeTv shows check-in time, and the phoneInput fields show the
            // maximum area, floor, price and room. The inputField fields show the minimums and the
            // note, and sexLabel shows the salutation. Check this mapping before renaming or
            // moving views.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.genderLabel, customerDetailsOwner);
            // The high*Et fields take the maximum area, floor, price and room and the low*Et
            // fields the minimums; only the area pair has "0" mapped to blank, so floor, price and
            // room show "0" as is.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.highAreaEt, customerDetailsMaxAreaEquValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.highFloorEt, customerDetailsMaxFloor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.highPriceEt, customerDetailsMaxPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.highRoomEt, customerDetailsMaxRoom);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.checkInTimeTv, customerDetailsCheckInTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.levelTv, customerDetailsLevel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.lowAreaEt, customerDetailsMinAreaEqu_);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.lowFloorEt, customerDetailsMinFloor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.lowPriceEt, customerDetailsMinPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.lowRoomEt, customerDetailsMinRoom);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sexLabel, customerDetailsSexEquLabel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.noteEt, customerDetailsNote);
            // Both radio buttons are always written, so a rentType matching neither literal clears
            // any check left from an earlier object.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButtonOne, customerDetailsRentTypeEqual);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButtonTwo, customerDetailsRentTypeEqual_);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.orientationTv, customerDetailsOrientationEqu);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.roomTypeTv, customerDetailsRoomTypeEquLabel);
        }
    }
}
