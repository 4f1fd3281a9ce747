/*
 * Binds a CompanySecondHouseCustomerDetailsData object onto the views of a customer registration
 * layout with Android data binding. The constructor maps the inflated view tree into a 44-slot
 * array and hands the slots to the superclass fields. It then clears the view tags and calls
 * invalidateAll to schedule the first bind. setCustomerDetails, or setVariable with the
 * customerDetails id, stores the object, observes it as local field 0 and sets dirty bit 0; an
 * all-properties change on the object sets the same bit. executeBindings snapshots and clears the
 * dirty flags under the lock, reads every getter once, derives the display values and writes them
 * all into the views.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;

/**
 * Concrete binding: the superclass holds the public view fields and mCustomerDetails, and this
 * class fills them and keeps them in step with the data.
 */
public class ActivityCompanySecondCustomerRegisterBaseInfoBindingImpl extends ActivityCompanySecondCustomerRegisterBaseInfoBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to bindings-array slots 16 to 43 for views that only need a reference; slots 0
     * to 15 are views the layout tags for binding, which is why the constructor clears exactly
     * those tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.type_rl, 16);
        sViewsWithIds.put(R.id.type_label, 17);
        sViewsWithIds.put(R.id.type_group, 18);
        sViewsWithIds.put(R.id.type_yes, 19);
        sViewsWithIds.put(R.id.type_no, 20);
        sViewsWithIds.put(R.id.level_block, 21);
        sViewsWithIds.put(R.id.level_TextView, 22);
        sViewsWithIds.put(R.id.levelArrow_ImageView, 23);
        sViewsWithIds.put(R.id.name_label, 24);
        sViewsWithIds.put(R.id.regionTitle_TextView, 25);
        sViewsWithIds.put(R.id.regionArrow_ImageView, 26);
        sViewsWithIds.put(R.id.regionGroup, 27);
        sViewsWithIds.put(R.id.region_EditText, 28);
        sViewsWithIds.put(R.id.communityKey, 29);
        sViewsWithIds.put(R.id.communityGroup, 30);
        sViewsWithIds.put(R.id.community_LinearLayout, 31);
        sViewsWithIds.put(R.id.communityHint_EditText, 32);
        sViewsWithIds.put(R.id.extra_off, 33);
        sViewsWithIds.put(R.id.extra_ll, 34);
        sViewsWithIds.put(R.id.pay_type_rl, 35);
        sViewsWithIds.put(R.id.pay_type_label, 36);
        sViewsWithIds.put(R.id.pay_type_group, 37);
        sViewsWithIds.put(R.id.house_sum_label, 38);
        sViewsWithIds.put(R.id.house_unit_label, 39);
        sViewsWithIds.put(R.id.buy_reason_ww, 40);
        sViewsWithIds.put(R.id.like_ww, 41);
        sViewsWithIds.put(R.id.dislike_ww, 42);
        sViewsWithIds.put(R.id.icon, 43);
    }
    /**
     * Root ScrollView at slot 0, kept here because the superclass exposes no field for it.
     */
    private final android.widget.ScrollView mboundView0;
    /**
     * Text view at slot 3 that shows the label derived from the customer's sex.
     */
    private final android.widget.TextView mboundView3;

    public ActivityCompanySecondCustomerRegisterBaseInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 44 is the array size, one more than the highest slot 43; a new id-mapped view needs a
        // new slot and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    private ActivityCompanySecondCustomerRegisterBaseInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields; index 0 is the one used by
        // updateRegistration in setCustomerDetails and by the case in onFieldChange. Arguments
        // must follow the superclass constructor's parameter order slot by slot.
        super(bindingComponent, root, 1
            , (com.rentafen.android.framework.utils.WordWrapView) bindings[40]
            , (com.rentafen.android.framework.view.TagTextViewGroup) bindings[30]
            , (android.widget.EditText) bindings[32]
            , (android.widget.TextView) bindings[29]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.TextView) bindings[2]
            , (com.rentafen.android.framework.utils.WordWrapView) bindings[42]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.TextView) bindings[33]
            , (com.rentafen.android.framework.view.EditTextWithCheck) bindings[7]
            , (com.rentafen.android.framework.view.EditTextWithCheck) bindings[11]
            , (com.rentafen.android.framework.view.EditTextWithCheck) bindings[5]
            , (com.rentafen.android.framework.view.EditTextWithCheck) bindings[9]
            , (com.rentafen.android.framework.view.EditTextWithCheck) bindings[14]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[22]
            , (com.rentafen.android.framework.utils.WordWrapView) bindings[41]
            , (com.rentafen.android.framework.view.EditTextWithCheck) bindings[6]
            , (com.rentafen.android.framework.view.EditTextWithCheck) bindings[10]
            , (com.rentafen.android.framework.view.EditTextWithCheck) bindings[4]
            , (com.rentafen.android.framework.view.EditTextWithCheck) bindings[8]
            , (android.widget.TextView) bindings[24]
            , (com.rentafen.android.framework.view.EditTextWithCheck) bindings[15]
            , (android.widget.RadioGroup) bindings[37]
            , (android.widget.TextView) bindings[36]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.EditText) bindings[28]
            , (com.rentafen.android.framework.view.TagTextViewGroup) bindings[27]
            , (android.widget.TextView) bindings[25]
            , (android.widget.RadioGroup) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RadioButton) bindings[20]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RadioButton) bindings[19]
            );
        // Once mapBindings has found the tagged views their tags are no longer needed, so each is
        // reset to null.
        this.firstRowValue.setTag(null);
        this.priceInput.setTag(null);
        this.areaInput.setTag(null);
        this.roomInput.setTag(null);
        this.hallInput.setTag(null);
        this.toiletInput.setTag(null);
        this.levelLabel.setTag(null);
        this.floorInput.setTag(null);
        this.totalFloorInput.setTag(null);
        this.yearInput.setTag(null);
        this.remarkInput.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.addressInput.setTag(null);
        this.typeYesButton.setTag(null);
        this.typeNoButton.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Sets bit 1 so the first bind runs even while customerDetails is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags takes this lock, so a flag set while a bind runs is
        // not lost.
        synchronized(this) {
                // Plain assignment, not OR: bit 1 alone is enough because every branch in
                // executeBindings tests the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a bind is pending; after executeBindings clears the flags this
            // returns false until a setter or change notification sets a bit again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // False for any other id tells the caller this layout has no such variable.
        boolean variableSet = true;
        if (BR.customerDetails == variableId) {
            setCustomerDetails((com.rentafen.android.framework.http.data.CompanySecondHouseCustomerDetailsData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCustomerDetails(com.rentafen.android.framework.http.data.CompanySecondHouseCustomerDetailsData CustomerDetails) {
        // Moves the observer at local field 0 from the previous object to this one before the
        // field is replaced.
        updateRegistration(0, CustomerDetails);
        this.mCustomerDetails = CustomerDetails;
        synchronized(this) {
            // Bit 0 means customerDetails changed; it is ORed so a pending full rebind (bit 1) is
            // kept.
            mDirtyFlags |= 0x1L;
        }
        // Lets listeners on this binding hear that the customerDetails variable was replaced.
        notifyPropertyChanged(BR.customerDetails);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered; other ids return false and trigger no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeCustomerDetails((com.rentafen.android.framework.http.data.CompanySecondHouseCustomerDetailsData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCustomerDetails(com.rentafen.android.framework.http.data.CompanySecondHouseCustomerDetailsData CustomerDetails, int fieldId) {
        // Only the all-properties notification marks the binding dirty and returns true to ask for
        // a rebind; a notification for a single property returns false and leaves the views as
        // they are.
        switch (fieldId) {
            case BR.all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and then zeroed in one locked step, so changes arriving mid-bind
        // set fresh bits and cause another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses a single object even if setCustomerDetails
        // runs meanwhile.
        com.rentafen.android.framework.http.data.CompanySecondHouseCustomerDetailsData customerDetails = mCustomerDetails;
        java.lang.String minPrice = null;
        java.lang.String minRoom = null;
        // These defaults are what the views get when customerDetails is null: text set to null,
        // both pay buttons unchecked, and sex 0 selects the second label.
        int customerSex = 0;
        boolean payTypeEqualsStringPayAll = false;
        boolean minRoomEqualsNegativeString1 = false;
        boolean maxRoomEqualsNegativeString1 = false;
        boolean customerSexEqualsOne = false;
        java.lang.String customerSexText = null;
        java.lang.String payType = null;
        boolean payTypeEqualsStringPayPart = false;
        java.lang.String propNum = null;
        java.lang.String level = null;
        java.lang.String note = null;
        java.lang.String maxPrice = null;
        java.lang.String maxArea = null;
        java.lang.String maxRoom = null;
        java.lang.String minFloor = null;
        java.lang.String minArea = null;
        java.lang.String maxFloor = null;
        java.lang.String owner = null;
        java.lang.String maxRoomEqualsNegativeStringCustomerDetailsMaxRoom = null;
        java.lang.String minRoomEqualsNegativeStringCustomerDetailsMinRoom = null;

        // bit 0: customerDetails changed, bit 1: full rebind
        if ((dirtyFlags & 0x3L) != 0) {



                // customerDetails can be null, for example at the first bind scheduled by the
                // constructor.
                if (customerDetails != null) {
                    // read customerDetails.payType
                    payType = customerDetails.getPayType();
                    // read customerDetails.propNum
                    propNum = customerDetails.getPropNum();
                    // read customerDetails.level
                    level = customerDetails.getLevel();
                    // read customerDetails.note
                    note = customerDetails.getNote();
                    // read customerDetails.maxPrice
                    maxPrice = customerDetails.getMaxPrice();
                    // read customerDetails.maxArea
                    maxArea = customerDetails.getMaxArea();
                    // read customerDetails.maxRoom
                    maxRoom = customerDetails.getMaxRoom();
                    // read customerDetails.minFloor
                    minFloor = customerDetails.getMinFloor();
                    // read customerDetails.sex
                    customerSex = customerDetails.getSex();
                    // read customerDetails.minArea
                    minArea = customerDetails.getMinArea();
                    // read customerDetails.maxFloor
                    maxFloor = customerDetails.getMaxFloor();
                    // read customerDetails.minRoom
                    minRoom = customerDetails.getMinRoom();
                    // read customerDetails.minPrice
                    minPrice = customerDetails.getMinPrice();
                    // read customerDetails.owner
                    owner = customerDetails.getOwner();
                }
            if((dirtyFlags & 0x3L) != 0) {
                    // read customerDetails.payType.equals("全款")
                    payTypeEqualsStringPayAll = payType != null ? payType.equals("\u5168\u6b3e") : false;
                if((dirtyFlags & 0x3L) != 0) {
                    if(payTypeEqualsStringPayAll) {
                            // Bits above 0x3 go only into the local dirtyFlags copy, after
                            // mDirtyFlags was cleared, so they never carry into the next bind.
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }


                // read customerDetails.payType.equals("按揭")
                payTypeEqualsStringPayPart = payType != null ? payType.equals("\u6309\u63ed") : false;
            if((dirtyFlags & 0x3L) != 0) {
                if(payTypeEqualsStringPayPart) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read customerDetails.maxRoom.equals("-1")
                maxRoomEqualsNegativeString1 = maxRoom != null ? maxRoom.equals("-1") : false;
            if((dirtyFlags & 0x3L) != 0) {
                if(maxRoomEqualsNegativeString1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read (customerDetails.sex) == (1)
                customerSexEqualsOne = (customerSex) == (1);
            if((dirtyFlags & 0x3L) != 0) {
                if(customerSexEqualsOne) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read customerDetails.minRoom.equals("-1")
                minRoomEqualsNegativeString1 = minRoom != null ? minRoom.equals("-1") : false;
            if((dirtyFlags & 0x3L) != 0) {
                if(minRoomEqualsNegativeString1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // Sex 1 picks the first fixed label; any other value, e.g. 2 or the default 0,
                // picks the second.
                customerSexText = ((customerSexEqualsOne) ? ("\u5973\u58eb") : ("\u5148\u751f"));
        }

        if ((dirtyFlags & 0x3L) != 0) {

                // a room count of "-1" is shown as empty
                maxRoomEqualsNegativeStringCustomerDetailsMaxRoom = ((maxRoomEqualsNegativeString1) ? ("") : (maxRoom));
                // Same rule for minRoom: "-1" gives "", "3" stays "3", and null stays null.
                minRoomEqualsNegativeStringCustomerDetailsMinRoom = ((minRoomEqualsNegativeString1) ? ("") : (minRoom));
        }

        // Either dirty bit rewrites every view together, so one change on the object refreshes the
        // whole form.
        if ((dirtyFlags & 0x3L) != 0) {

            // This adapter compares the new text with what the view shows and skips the write when
            // they match, which keeps the cursor in place in edit fields.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.firstRowValue, owner);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceInput, maxArea);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.areaInput, maxFloor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.roomInput, maxPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.hallInput, maxRoomEqualsNegativeStringCustomerDetailsMaxRoom);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.toiletInput, propNum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.levelLabel, level);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.floorInput, minArea);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.totalFloorInput, minFloor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.yearInput, minPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.remarkInput, minRoomEqualsNegativeStringCustomerDetailsMinRoom);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, customerSexText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressInput, note);
            // The two buttons follow the two pay-type checks; a payType matching neither leaves
            // both unchecked.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.typeYesButton, payTypeEqualsStringPayAll);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.typeNoButton, payTypeEqualsStringPayPart);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any bind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
