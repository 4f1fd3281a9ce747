/*
 * Looks up the 32 views of the house registration layout and keeps the text of nine of them in
 * step with a PhoneInfoData and a CompanyHouseNumInfo. Setters and observer callbacks set bits in
 * mDirtyFlags and request a rebind. executeBindings later snapshots and clears those bits, reads
 * only the variables whose bits are set, and pushes their values into the views. Only
 * PhoneInfoData is registered for change notifications, so address data refreshes only when
 * setCompanyHouseNumInfo is called again or everything is invalidated.
 */
package com.rentafen.workbench.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rentafen.android.framework.http.data.CompanyHouseNumInfo;
import com.rentafen.android.framework.view.EditTextWithCheck;
import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.secondhandhouse.http.data.PhoneInfoData;
import com.rentafen.workbench.module.secondhandhouse.widget.FollowUpAddDataWidget;

public class ActivityCompanyHouseRegisterMainInfoBindingImpl extends ActivityCompanyHouseRegisterMainInfoBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slots 10 to 31 are views reached only
     * by id, while slots 0 to 9 hold the root and the nine views that receive bound text.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // No layouts are included, so no nested bindings are created.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.house_num_container, 10);
        sViewsWithIds.put(R.id.community_rl, 11);
        sViewsWithIds.put(R.id.community_label, 12);
        sViewsWithIds.put(R.id.community_address_label, 13);
        sViewsWithIds.put(R.id.address_label, 14);
        sViewsWithIds.put(R.id.building_info_wheel_rl, 15);
        sViewsWithIds.put(R.id.wheel_building_info_et, 16);
        sViewsWithIds.put(R.id.building_info_input_ll, 17);
        sViewsWithIds.put(R.id.dong_select_layout, 18);
        sViewsWithIds.put(R.id.dong_label, 19);
        sViewsWithIds.put(R.id.danyuan_select_layout, 20);
        sViewsWithIds.put(R.id.danyuan_label, 21);
        sViewsWithIds.put(R.id.shi_select_layout, 22);
        sViewsWithIds.put(R.id.shi_label, 23);
        sViewsWithIds.put(R.id.phone_info_container, 24);
        sViewsWithIds.put(R.id.name_label, 25);
        sViewsWithIds.put(R.id.name_role_ll, 26);
        sViewsWithIds.put(R.id.tel_label, 27);
        sViewsWithIds.put(R.id.tel_role_ll, 28);
        sViewsWithIds.put(R.id.spare_tel_ll, 29);
        sViewsWithIds.put(R.id.add_spare_tel_rl, 30);
        sViewsWithIds.put(R.id.vindicator_widget, 31);
    }
    /**
     * Slot 0, the layout root; it is kept here rather than exposed through the base class.
     */
    private final ScrollView rootScrollView;

    public ActivityCompanyHouseRegisterMainInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 32 is the bindings array size, one slot per index from 0 to 31, so it must stay above
        // the largest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityCompanyHouseRegisterMainInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as localFieldCount because only PhoneInfo uses observer slot 0. The casts must
        // follow the base constructor's parameter order; for example, slot 2 becomes addressValue
        // and slot 1 becomes communityName.
        super(bindingComponent, root,  1, 
            (RelativeLayout) bindings[30]
            , (TextView) bindings[14]
            , (LinearLayout) bindings[17]
            , (RelativeLayout) bindings[15]
            , (TextView) bindings[13]
            , (TextView) bindings[2]
            , (EditTextWithCheck) bindings[1]
            , (TextView) bindings[12]
            , (RelativeLayout) bindings[11]
            , (EditTextWithCheck) bindings[4]
            , (TextView) bindings[21]
            , (LinearLayout) bindings[20]
            , (TextView) bindings[19]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[10]
            , (EditTextWithCheck) bindings[6]
            , (TextView) bindings[25]
            , (LinearLayout) bindings[26]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[24]
            , (EditTextWithCheck) bindings[5]
            , (TextView) bindings[23]
            , (LinearLayout) bindings[22]
            , (LinearLayout) bindings[29]
            , (EditTextWithCheck) bindings[8]
            , (TextView) bindings[27]
            , (LinearLayout) bindings[28]
            , (TextView) bindings[9]
            , (FollowUpAddDataWidget) bindings[31]
            , (EditTextWithCheck) bindings[16]
            , (EditTextWithCheck) bindings[3]
            );
        // Resets the tags of the root and the bound views, slots 0 to 9, once lookup is done.
        this.addressValue.setTag(null);
        this.communityName.setTag(null);
        this.addressNumber.setTag(null);
        this.rootScrollView = (ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.ownerName.setTag(null);
        this.ownerSexValue.setTag(null);
        this.addressRoom.setTag(null);
        this.telephone.setTag(null);
        this.ownerType.setTag(null);
        this.addressSeat.setTag(null);
        // Stores this binding as the root's tag, so it can later be found from the view.
        setRootTag(root);
        // Replaces the all-ones initial value with 0x4, which makes the first executeBindings pass
        // refresh both groups of views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the value, because 0x4 alone already passes both the 0x5
                // and the 0x6 tests in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones initial value, means a pass is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Routes the generic variable id to a typed setter. An object of the wrong type throws
        // ClassCastException, and an unknown id returns false without changing anything.
        if (BR.phoneInfo == variableId) {
            setPhoneInfo((PhoneInfoData) variable);
        }
        else if (BR.companyHouseNumInfo == variableId) {
            setCompanyHouseNumInfo((CompanyHouseNumInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPhoneInfo(PhoneInfoData PhoneInfo) {
        // Moves the observer in slot 0 from the previous PhoneInfoData to this one, so later
        // notifications from it reach onFieldChange.
        updateRegistration(0, PhoneInfo);
        this.mPhoneInfo = PhoneInfo;
        synchronized(this) {
            // Bit 0x1 marks the phone views as needing a refresh.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.phoneInfo);
        super.requestRebind();
    }
    public void setCompanyHouseNumInfo(CompanyHouseNumInfo CompanyHouseNumInfo) {
        // Not passed to updateRegistration, so edits inside the same CompanyHouseNumInfo object go
        // unseen until this setter or invalidateAll runs again.
        this.mCompanyHouseNumInfo = CompanyHouseNumInfo;
        synchronized(this) {
            // Bit 0x2 marks the address views as needing a refresh.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.companyHouseNumInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field, so any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onPhoneInfoChanged((PhoneInfoData) object, fieldId);
        }
        return false;
    }
    private boolean onPhoneInfoChanged(PhoneInfoData PhoneInfo, int fieldId) {
        // Only a whole-object notification (BR.all, as sent by notifyChange) marks the phone views
        // dirty. A notification for a single property returns false and leaves those views showing
        // old text.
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
        // Snapshots and clears the flags under the lock, so a setter that runs during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String phoneInfoOwnerName = null;
        boolean phoneInfoSexEmpty = false;
        PhoneInfoData phoneInfo = mPhoneInfo;
        String phoneInfoTelephone = null;
        String phoneInfoSex = null;
        String companyHouseNumInfoCommName = null;
        CompanyHouseNumInfo companyHouseNumInfo = mCompanyHouseNumInfo;
        String companyHouseNumInfoAddressNumber = null;
        String companyHouseNumInfoAddressSeat = null;
        String phoneInfoOwnerType = null;
        boolean phoneInfoOwnerTypeEmpty = false;
        String companyHouseNumInfoAddress = null;
        String companyHouseNumInfoAddressRoom = null;

        // 0x5 covers a new PhoneInfo (0x1) or a full refresh (0x4). For example, after only
        // setCompanyHouseNumInfo the flags are 0x2, 0x2 & 0x5 is 0, and the phone views are left
        // untouched.
        if ((dirtyFlags & 0x5L) != 0) {



                if (phoneInfo != null) {
                    // read phoneInfo.ownerName
                    phoneInfoOwnerName = phoneInfo.getOwnerName();
                    // read phoneInfo.telephone
                    phoneInfoTelephone = phoneInfo.getTelephone();
                    // read phoneInfo.sex
                    phoneInfoSex = phoneInfo.getSex();
                    // read phoneInfo.ownerType
                    phoneInfoOwnerType = phoneInfo.getOwnerType();
                }


                // read phoneInfo.sex is empty
                phoneInfoSexEmpty = TextUtils.isEmpty(phoneInfoSex);
                // read phoneInfo.ownerType is empty
                phoneInfoOwnerTypeEmpty = TextUtils.isEmpty(phoneInfoOwnerType);
            // Bits 0x8 to 0x40 go only into the local copy and record which branch each emptiness
            // test chose.
            if((dirtyFlags & 0x5L) != 0) {
                if(phoneInfoSexEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(phoneInfoOwnerTypeEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }

        // 0x6 covers a new CompanyHouseNumInfo (0x2) or a full refresh (0x4). With a null object,
        // every address string stays null and the five address views are set to null.
        if ((dirtyFlags & 0x6L) != 0) {
                if (companyHouseNumInfo != null) {
                    // read companyHouseNumInfo.address
                    companyHouseNumInfoAddress = companyHouseNumInfo.getAddress();
                    // read companyHouseNumInfo.addressNumber
                    companyHouseNumInfoAddressNumber = companyHouseNumInfo.getAddressNumber();
                    // read companyHouseNumInfo.commName
                    companyHouseNumInfoCommName = companyHouseNumInfo.getCommName();
                    // read companyHouseNumInfo.addressSeat
                    companyHouseNumInfoAddressSeat = companyHouseNumInfo.getAddressSeat();
                    // read companyHouseNumInfo.addressRoom
                    companyHouseNumInfoAddressRoom = companyHouseNumInfo.getAddressRoom();
                }
        }
        // With a null PhoneInfo, sex and owner type are both null and TextUtils.isEmpty returns
        // true for them. The two defaults are then shown, while name and telephone are set to
        // null.
        if ((dirtyFlags & 0x5L) != 0) {
                // empty sex and owner type fall back to default texts
                phoneInfoSex = ((phoneInfoSexEmpty) ? ("\u5148\u751f") : (phoneInfoSex));
                phoneInfoOwnerType = ((phoneInfoOwnerTypeEmpty) ? ("\u672c\u4eba") : (phoneInfoOwnerType));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // TextViewBindingAdapter.setText returns early when the new text equals the current
            // text, so a rebind with unchanged values leaves these views as they are.
            TextViewBindingAdapter.setText(this.addressValue, companyHouseNumInfoAddress);
            TextViewBindingAdapter.setText(this.communityName, companyHouseNumInfoCommName);
            TextViewBindingAdapter.setText(this.addressNumber, companyHouseNumInfoAddressNumber);
            TextViewBindingAdapter.setText(this.addressRoom, companyHouseNumInfoAddressRoom);
            TextViewBindingAdapter.setText(this.addressSeat, companyHouseNumInfoAddressSeat);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.ownerName, phoneInfoOwnerName);
            TextViewBindingAdapter.setText(this.ownerSexValue, phoneInfoSex);
            TextViewBindingAdapter.setText(this.telephone, phoneInfoTelephone);
            TextViewBindingAdapter.setText(this.ownerType, phoneInfoOwnerType);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
