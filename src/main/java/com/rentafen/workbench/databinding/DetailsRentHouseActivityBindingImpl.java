/*
 * Fills the rent-house details screen from a CompanyRentHouseDetailsData and wires two row clicks
 * to a RentHouseDetailsListener. Setting either variable sets a dirty bit and requests a rebind.
 * executeBindings then snapshots and clears the flags, pulls the strings from the data, and
 * replaces a null or empty room, hall or toilet value with "-" before writing the texts. The
 * community row's clicks return through onItemClick, while the department row gets an
 * OnClickListenerImpl that forwards to onMoreInfoClick.
 */
package com.rentafen.workbench.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;

import com.rentafen.android.framework.http.data.CompanyRentHouseDetailsData;
import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.base.details.listener.RentHouseDetailsListener;

public class DetailsRentHouseActivityBindingImpl extends DetailsRentHouseActivityBinding implements com.rentafen.workbench.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Id-only views take slots 13–24, the views that receive values take slots 1–12, and the root
     * takes slot 0, giving the 25 entries asked of mapBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.login_time_title, 13);
        sViewsWithIds.put(R.id.publish_tv, 14);
        sViewsWithIds.put(R.id.price_tv, 15);
        sViewsWithIds.put(R.id.area_tv, 16);
        sViewsWithIds.put(R.id.type_tv, 17);
        sViewsWithIds.put(R.id.room_unit_tv, 18);
        sViewsWithIds.put(R.id.hall_unit_tv, 19);
        sViewsWithIds.put(R.id.label, 20);
        sViewsWithIds.put(R.id.base_info_rl, 21);
        sViewsWithIds.put(R.id.extend_tv, 22);
        sViewsWithIds.put(R.id.extend_iv, 23);
        sViewsWithIds.put(R.id.extend_info_rl, 24);
    }

    private final android.widget.LinearLayout rootLayout;
    /**
     * Built once with source index 1, this listener routes community-row clicks back into
     * onItemClick on this binding.
     */
    private final android.view.View.OnClickListener communityClickCallback;
    /**
     * Reused across rebinds: setValue swaps in the current listener instead of creating a new
     * wrapper each time.
     */
    private OnClickListenerImpl clickListenerImpl;
    /**
     * Bit 0x1 means the data changed, 0x2 the listener changed, and 0x4 a full refresh. Bits 0x8
     * to 0x4000 are set only on the local copy inside executeBindings. The initial -1 means
     * everything is pending.
     */
    private long mDirtyFlags = -1L;

    public DetailsRentHouseActivityBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, includedLayouts, sViewsWithIds));
    }

    private DetailsRentHouseActivityBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (com.rentafen.android.framework.view.TextViewDealNull) bindings[10]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[5]
                , (android.widget.LinearLayout) bindings[21]
                , (android.widget.RelativeLayout) bindings[12]
                , (android.widget.TextView) bindings[9]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[24]
                , (android.widget.ImageView) bindings[23]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[19]
                , (com.rentafen.android.framework.utils.WordWrapView) bindings[20]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[17]
        );
        this.addressTv.setTag(null);
        this.areaValueTv.setTag(null);
        this.areaUnitTv.setTag(null);
        this.communityLayout.setTag(null);
        this.communityNameTv.setTag(null);
        this.departmentLayout.setTag(null);
        this.hallTv.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.priceValueTv.setTag(null);
        this.priceUnitTv.setTag(null);
        this.roomTv.setTag(null);
        this.registrantTv.setTag(null);
        this.toiletTv.setTag(null);
        setRootTag(root);
        // The index 1 comes back as sourceIndex in onItemClick. Since this is the only callback
        // aimed at this binding, onItemClick does not check the index.
        communityClickCallback = new com.rentafen.workbench.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone makes the next executeBindings take every branch, because both masks 0x5
            // and 0x6 include it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setHouseDetails((CompanyRentHouseDetailsData) variable);
        } else if (BR.listener == variableId) {
            setListener((RentHouseDetailsListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHouseDetails(CompanyRentHouseDetailsData houseDetails) {
        // Registers the object in observer slot 0, so its BR.all notifications reach
        // onChangeHouseDetails.
        updateRegistration(0, houseDetails);
        this.houseDetails = houseDetails;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are told the variable changed before the rebind is queued.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    public void setListener(RentHouseDetailsListener listener) {
        this.listener = listener;
        synchronized (this) {
            // Bit 0x2 drives only the department-row handler. The community row needs no update
            // because it reads the listener at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeHouseDetails((CompanyRentHouseDetailsData) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeHouseDetails(CompanyRentHouseDetailsData houseDetails, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CompanyRentHouseDetailsData houseDetails = this.houseDetails;
        RentHouseDetailsListener listener = this.listener;
        String address = null;
        String houseDetailsHall = null;
        String houseDetailsPrice = null;
        String houseDetailsAreaUnit = null;
        String houseDetailsToilet = null;
        String houseDetailsRoom = null;
        String houseDetailsArea = null;
        String houseDetailsPriceUnit = null;
        String houseDetailsCommunityName = null;
        String departmentAndRegistrant = null;
        boolean houseDetailsIsHallNull = false;
        boolean houseDetailsIsToiletNull = false;
        boolean houseDetailsIsRoomNull = false;
        OnClickListenerImpl departmentClickListener = null;
        boolean roomIsEmpty = false;
        boolean toiletIsEmpty = false;
        boolean hallIsEmpty = false;
        boolean roomMissing = false;
        boolean toiletMissing = false;
        boolean hallMissing = false;
        String hallText = null;
        String toiletText = null;
        String roomText = null;

        // 0x5 covers the data bit 0x1 and the full-refresh bit 0x4. Either one causes every
        // data-derived text to be recomputed and written.
        if ((dirtyFlags & 0x5L) != 0) {
            String houseDetailsDepartmentName = null;
            String houseDetailsRegistrant = null;

            // With null data every string stays null. The null checks below then mark room, hall
            // and toilet as missing, so those show "-" and the other text views are set to null.
            if (houseDetails != null) {
                address = houseDetails.getAddress();
                houseDetailsHall = houseDetails.getHall();
                houseDetailsPrice = houseDetails.getPrice();
                houseDetailsAreaUnit = houseDetails.getAreaUnit();
                houseDetailsToilet = houseDetails.getToilet();
                houseDetailsRoom = houseDetails.getRoom();
                houseDetailsDepartmentName = houseDetails.getDepartmentName();
                houseDetailsArea = houseDetails.getArea();
                houseDetailsPriceUnit = houseDetails.getPriceUnit();
                houseDetailsCommunityName = houseDetails.getCommunityName();
                houseDetailsRegistrant = houseDetails.getRegistrant();
            }

            houseDetailsIsHallNull = houseDetailsHall == null;
            houseDetailsIsToiletNull = houseDetailsToilet == null;
            houseDetailsIsRoomNull = houseDetailsRoom == null;

            // This check repeats the enclosing condition, so it always passes here. The bits
            // chosen (hall 0x1000 or 0x800, toilet 0x10 or 0x8, room 0x100 or 0x80) decide which
            // emptiness tests run further down.
            if ((dirtyFlags & 0x5L) != 0) {
                if (houseDetailsIsHallNull) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }

            if ((dirtyFlags & 0x5L) != 0) {
                if (houseDetailsIsToiletNull) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            if ((dirtyFlags & 0x5L) != 0) {
                if (houseDetailsIsRoomNull) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }

            // Joins the two values with two spaces. Plain concatenation turns a null into the text
            // "null": department "A" with a null registrant gives "A  null".
            departmentAndRegistrant = houseDetailsDepartmentName + "  " + houseDetailsRegistrant;
        }

        // 0x6 covers the listener bit 0x2 and the full refresh 0x4. If the listener is null,
        // departmentClickListener stays null, and the department row's handler is set to null
        // below.
        if ((dirtyFlags & 0x6L) != 0 && listener != null) {
            if (clickListenerImpl == null) {
                clickListenerImpl = new OnClickListenerImpl();
            }
            // setValue returns the wrapper itself only for a non-null listener, which this branch
            // already guarantees.
            departmentClickListener = clickListenerImpl.setValue(listener);
        }

        // Bit 0x80 is set only when room is non-null and the data branch ran, so on a
        // listener-only rebind the equals check is skipped. The same applies to toilet (0x8) and
        // hall (0x800).
        if ((dirtyFlags & 0x80L) != 0 && houseDetailsRoom != null) {
            roomIsEmpty = houseDetailsRoom.equals("");
        }

        if ((dirtyFlags & 0x8L) != 0 && houseDetailsToilet != null) {
            toiletIsEmpty = houseDetailsToilet.equals("");
        }

        if ((dirtyFlags & 0x800L) != 0 && houseDetailsHall != null) {
            hallIsEmpty = houseDetailsHall.equals("");
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // a missing or empty value is shown as "-"
            toiletMissing = houseDetailsIsToiletNull || toiletIsEmpty;
            roomMissing = houseDetailsIsRoomNull || roomIsEmpty;
            hallMissing = houseDetailsIsHallNull || hallIsEmpty;

            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= toiletMissing ? 0x4000L : 0x2000L;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= roomMissing ? 0x40L : 0x20L;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= hallMissing ? 0x400L : 0x200L;
            }
        }

        if ((dirtyFlags & 0x5L) != 0) {
            hallText = hallMissing ? "-" : houseDetailsHall;
            toiletText = toiletMissing ? "-" : houseDetailsToilet;
            roomText = roomMissing ? "-" : houseDetailsRoom;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The text views are written only on a data change or a full refresh, so a
            // listener-only change leaves the displayed texts as they were.
            TextViewBindingAdapter.setText(this.addressTv, address);
            TextViewBindingAdapter.setText(this.areaValueTv, houseDetailsArea);
            TextViewBindingAdapter.setText(this.areaUnitTv, houseDetailsAreaUnit);
            TextViewBindingAdapter.setText(this.communityNameTv, houseDetailsCommunityName);
            TextViewBindingAdapter.setText(this.hallTv, hallText);
            TextViewBindingAdapter.setText(this.priceValueTv, houseDetailsPrice);
            TextViewBindingAdapter.setText(this.priceUnitTv, houseDetailsPriceUnit);
            TextViewBindingAdapter.setText(this.roomTv, roomText);
            TextViewBindingAdapter.setText(this.registrantTv, departmentAndRegistrant);
            TextViewBindingAdapter.setText(this.toiletTv, toiletText);
        }
        // Only a full refresh attaches the community callback. That listener object never changes,
        // and it reads the current data and listener when clicked.
        if ((dirtyFlags & 0x4L) != 0) {
            this.communityLayout.setOnClickListener(this.communityClickCallback);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Reapplied whenever the listener changes or on a full refresh, so the department row
            // always holds the current wrapper, or null.
            this.departmentLayout.setOnClickListener(departmentClickListener);
        }
    }

    @Override
    public final void onItemClick(int sourceIndex, android.view.View view) {
        com.rentafen.android.framework.http.data.CompanyRentHouseDetailsData houseDetails = this.houseDetails;
        com.rentafen.workbench.module.base.details.listener.RentHouseDetailsListener listener = this.listener;
        boolean listenerJavaLangObjectNull = false;
        boolean listenerJavaLangObjectNullHouseDetailsJavaLangObjectNull = false;

        listenerJavaLangObjectNull = (listener) != (null);
        // The non-short-circuit & evaluates both null checks. That is harmless, since both are
        // plain comparisons.
        listenerJavaLangObjectNullHouseDetailsJavaLangObjectNull = (listenerJavaLangObjectNull) & ((houseDetails) != (null));
        if (listenerJavaLangObjectNullHouseDetailsJavaLangObjectNull) {


            listener.onEstateClick(houseDetails.getCommunityName(), houseDetails.getHouseId());
        }

    }

    /**
     * Wraps one RentHouseDetailsListener as a view click listener for the department row. The same
     * instance is refilled on each rebind.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private com.rentafen.workbench.module.base.details.listener.RentHouseDetailsListener value;

        public OnClickListenerImpl setValue(com.rentafen.workbench.module.base.details.listener.RentHouseDetailsListener value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // The click is first passed to WmdaAgent.onViewClick and then forwarded to
            // onMoreInfoClick. value is non-null whenever this instance is attached, because it is
            // attached only through setValue with a non-null listener.
            com.dortefen.wmda.autobury.WmdaAgent.onViewClick(view);
            value.onMoreInfoClick(view);
        }
    }
}
