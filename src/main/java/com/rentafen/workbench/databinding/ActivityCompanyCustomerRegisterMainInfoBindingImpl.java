/*
 * Fills the customer main-info form from a CompanyCustomerMainInfoData model in one direction
 * only: model values are written to the views, and nothing typed into them is written back by this
 * code. setCustomerMainInfo registers the model in observed slot 0, sets dirty bit 0x1 and
 * requests a rebind; executeBindings then takes the bits, reads six getters and derives three
 * display strings before setting six texts. Empty identity values fall back to a fixed label, and
 * the sex code picks one of two fixed titles.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.rentafen.android.framework.http.data.CompanyCustomerMainInfoData;
import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;

public class ActivityCompanyCustomerRegisterMainInfoBindingImpl extends ActivityCompanyCustomerRegisterMainInfoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 7 to 12 hold the labels and role layouts, which have no bound expression and are
        // found by id; slots 0 to 6 are found by binding tag, and the include table is null
        // because no layout is included.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name_label, 7);
        sViewsWithIds.put(R.id.name_role_ll, 8);
        sViewsWithIds.put(R.id.tel_label, 9);
        sViewsWithIds.put(R.id.tel_role_ll, 10);
        sViewsWithIds.put(R.id.alternate_tel_label, 11);
        sViewsWithIds.put(R.id.alternate_tel_role_ll, 12);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * Bit 0x1 marks a new or changed model and 0x2 a full invalidate; the all-ones start value is
     * replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public ActivityCompanyCustomerRegisterMainInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 13 slots, indices 0 through 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityCompanyCustomerRegisterMainInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, used for the model; bindings[0], the root LinearLayout, is not a
        // base-class parameter and is kept in mboundView0 instead.
        super(bindingComponent, root, 1
            , (com.rentafen.android.framework.view.EditTextWithCheck) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (com.rentafen.android.framework.view.EditTextWithCheck) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (com.rentafen.android.framework.view.EditTextWithCheck) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[4]
            );
        // Removes the lookup tags from the bound views and the root; slots 7 to 12 were found by
        // id and carry none.
        this.mobileSpareField.setTag(null);
        this.identitySpareLabel.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.customerNameField.setTag(null);
        this.sexLabel.setTag(null);
        this.mobileField.setTag(null);
        this.identityLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask, so a full invalidate rewrites every text.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only customerMainInfo is known to this layout; any other id returns false.
        if (BR.customerMainInfo == variableId) {
            setCustomerMainInfo((CompanyCustomerMainInfoData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCustomerMainInfo(CompanyCustomerMainInfoData customerMainInfo) {
        // Change notifications from the model now reach onFieldChange with localFieldId 0.
        updateRegistration(0, customerMainInfo);
        this.customerMainInfo = customerMainInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.customerMainInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCustomerMainInfo((CompanyCustomerMainInfoData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCustomerMainInfo(CompanyCustomerMainInfoData customerMainInfo, int fieldId) {
        // Only a whole-object notification marks the texts dirty; a notification for a single
        // property is ignored.
        if (fieldId == BR._all) {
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
        // Takes and clears the pending bits under the lock, so bits set during this pass start a
        // new pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String spareMobile = null;
        java.lang.String customerMainInfoCustomerName = null;
        boolean customerMainInfoSexEqualsOne = false;
        com.rentafen.android.framework.http.data.CompanyCustomerMainInfoData customerMainInfo = this.customerMainInfo;
        java.lang.String mobile = null;
        boolean stringUtilsIsEmptyCustomerMainInfoIdentitySpare = false;
        java.lang.String identity = null;
        java.lang.String customerSex = null;
        java.lang.String customerSexText = null;
        java.lang.String customerMainInfoIdentitySpare = null;
        boolean stringUtilsIsEmptyCustomerMainInfoIdentity = false;
        java.lang.String identityText = null;
        java.lang.String identitySpareText = null;

        // Either a new model (0x1) or a full invalidate (0x2) recomputes all six texts.
        if ((dirtyFlags & 0x3L) != 0) {


                // A null model leaves every value null, so the name and mobile fields are cleared,
                // both identity labels read "本人" and the sex label reads "先生".
                if (customerMainInfo != null) {
                    // read customerMainInfo.mobile
                    mobile = customerMainInfo.getMobile();
                    // read customerMainInfo.identitySpare
                    customerMainInfoIdentitySpare = customerMainInfo.getIdentitySpare();
                    // read customerMainInfo.identity
                    identity = customerMainInfo.getIdentity();
                    // read customerMainInfo.mobileSpare
                    spareMobile = customerMainInfo.getMobileSpare();
                    // read customerMainInfo.customerName
                    customerMainInfoCustomerName = customerMainInfo.getCustomerName();
                    // read customerMainInfo.sex
                    customerSex = customerMainInfo.getSex();
                }


            // read TextUtils.isEmpty(customerMainInfo.identitySpare)
            stringUtilsIsEmptyCustomerMainInfoIdentitySpare = android.text.TextUtils.isEmpty(customerMainInfoIdentitySpare);
            // read TextUtils.isEmpty(customerMainInfo.identity)
            stringUtilsIsEmptyCustomerMainInfoIdentity = android.text.TextUtils.isEmpty(identity);
            if((dirtyFlags & 0x3L) != 0) {
                if(stringUtilsIsEmptyCustomerMainInfoIdentitySpare) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(stringUtilsIsEmptyCustomerMainInfoIdentity) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read customerMainInfo.sex.equals("1")
                if (customerSex != null) {
                    // The null check keeps equals off a null sex; only the exact string "1" gives
                    // true, so "0", "" or null all lead to "先生" below.
                    customerMainInfoSexEqualsOne = customerSex.equals("1");
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(customerMainInfoSexEqualsOne) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // is customerMainInfo.sex.equals("1") ? "女士" : "先生"
            customerSexText = ((customerMainInfoSexEqualsOne) ? ("女士") : ("先生"));
        }
        // Example: an identity of "" or null shows "本人", while a non-empty identity is shown
        // unchanged; identitySpare follows the same rule for the spare label.
        if ((dirtyFlags & 0x3L) != 0) {

            // is TextUtils.isEmpty(customerMainInfo.identity) ? "本人" : customerMainInfo.identity
            identityText = ((stringUtilsIsEmptyCustomerMainInfoIdentity) ? ("本人") : (identity));
            // is TextUtils.isEmpty(customerMainInfo.identitySpare) ? "本人" : customerMainInfo.identitySpare
            identitySpareText = ((stringUtilsIsEmptyCustomerMainInfoIdentitySpare) ? ("本人") : (customerMainInfoIdentitySpare));
        }
        // The EditTextWithCheck fields go through the TextView adapter, which skips the update
        // when the view already shows the same text.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mobileSpareField, spareMobile);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.identitySpareLabel, identitySpareText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.customerNameField, customerMainInfoCustomerName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sexLabel, customerSexText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mobileField, mobile);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.identityLabel, identityText);
        }
    }
}
