/*
 * Binds one customer-details object and one click presenter onto a fixed set of views on a
 * rent-house customer-details screen. The constructor finds the views through mapBindings, clears
 * their binding tags and calls invalidateAll. The setters record dirty bits under a lock and ask
 * for a rebind: 0x1 means the details changed, 0x2 means the presenter changed and 0x4 means
 * everything. executeBindings later takes and clears those bits. When 0x1 or 0x4 is set it writes
 * the text fields from the details, and when 0x2 or 0x4 is set it reattaches four click listeners.
 * The details object is observed in slot 0, so a whole-object change notification marks it dirty
 * again.
 */
package com.rentafen.workbench.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.rentafen.android.framework.http.data.CompanyRentHouseCustomerDetailsData;
import com.rentafen.android.framework.view.TextViewDealNull;
import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.renthouse.activity.CompanyRentHouseCustomerDetailsActivity;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * Extends the abstract binding that holds the public view fields and the mCustomerDetails and
 * mPresenter variables that this class assigns and reads.
 */
public class ActivityCompanyRentHouseCustomerDetailsBindingImpl extends ActivityCompanyRentHouseCustomerDetailsBinding {

    /**
     * A null value here means mapBindings has no included layouts to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 26 to 52 of the bindings array. No bound expression writes to these
     * views. Slots 0 to 25 hold the root and every view that executeBindings writes to.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.login_time_title, 26);
        sViewsWithIds.put(R.id.publish_tv, 27);
        sViewsWithIds.put(R.id.price_tv, 28);
        sViewsWithIds.put(R.id.area_tv, 29);
        sViewsWithIds.put(R.id.type_tv, 30);
        sViewsWithIds.put(R.id.want_block_tv, 31);
        sViewsWithIds.put(R.id.want_community_tv, 32);
        sViewsWithIds.put(R.id.label, 33);
        sViewsWithIds.put(R.id.label_want_floor_tv, 34);
        sViewsWithIds.put(R.id.label_orientation_tv, 35);
        sViewsWithIds.put(R.id.label_decorate_tv, 36);
        sViewsWithIds.put(R.id.label_renter_sex_tv, 37);
        sViewsWithIds.put(R.id.label_rent_type_tv, 38);
        sViewsWithIds.put(R.id.label_enter_time_tv, 39);
        sViewsWithIds.put(R.id.label_unlike_tv, 40);
        sViewsWithIds.put(R.id.label_like_tv, 41);
        sViewsWithIds.put(R.id.extend_tv, 42);
        sViewsWithIds.put(R.id.extend_iv, 43);
        sViewsWithIds.put(R.id.extend_info_rl, 44);
        sViewsWithIds.put(R.id.label_customer_id_tv, 45);
        sViewsWithIds.put(R.id.label_customer_from_tv, 46);
        sViewsWithIds.put(R.id.label_register_tv, 47);
        sViewsWithIds.put(R.id.label_note_tv, 48);
        sViewsWithIds.put(R.id.right_arrow_iv, 49);
        sViewsWithIds.put(R.id.follow_record_ll, 50);
        sViewsWithIds.put(R.id.info_rl, 51);
        sViewsWithIds.put(R.id.headicon_iv, 52);
    }
    // views
    private final RelativeLayout mboundView0;
    /**
     * These three views live in slots 11, 12 and 13 and are kept here rather than in the
     * superclass. They receive the renter type, the share type and the check-in time.
     */
    private final TextViewDealNull view_rc_renter_type_value;
    private final TextViewDealNull view_rc_share_type_value;
    private final TextViewDealNull view_rc_time_value;
    // listeners
    private OnClickListenerImpl mTypeImpl;
    private OnClickListenerImpl1 mContainerImpl;
    private OnClickListenerImpl2 mRoomImpl;
    private OnClickListenerImpl3 mContactImpl;
    /**
     * Starts with every bit set. The constructor's call to invalidateAll then narrows it to 0x4
     * before any binding pass runs.
     */
    private long mDirtyFlags = -1L;

    /**
     * 53 is the size of the bindings array: one slot each for the root and every tracked view,
     * indexes 0 to 52.
     */
    public ActivityCompanyRentHouseCustomerDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 53, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed to super is the number of observed fields; only slot 0, the details object, is
     * registered. Each cast takes a fixed slot, so an index must match the view it is meant for,
     * or the cast fails or the wrong view is stored.
     */
    private ActivityCompanyRentHouseCustomerDetailsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[25]
            , (com.rentafen.android.framework.view.TextViewDealNull) bindings[18]
            , (com.rentafen.android.framework.view.TextViewDealNull) bindings[17]
            , (com.rentafen.android.framework.view.TextViewDealNull) bindings[10]
            , (com.rentafen.android.framework.view.TextViewDealNull) bindings[23]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[44]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.TextView) bindings[42]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.RelativeLayout) bindings[51]
            , (com.rentafen.android.framework.utils.WordWrapView) bindings[33]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[34]
            , (com.rentafen.android.framework.view.TextViewDealNull) bindings[15]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[21]
            , (com.rentafen.android.framework.view.TextViewDealNull) bindings[20]
            , (com.rentafen.android.framework.view.TextViewDealNull) bindings[9]
            , (com.rentafen.android.framework.view.TextViewDealNull) bindings[22]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[27]
            , (com.rentafen.android.framework.view.TextViewDealNull) bindings[19]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[30]
            , (com.rentafen.android.framework.view.TextViewDealNull) bindings[14]
            , (com.rentafen.android.framework.view.TextViewDealNull) bindings[31]
            , (com.rentafen.android.framework.view.TextViewDealNull) bindings[32]
            , (com.rentafen.android.framework.view.TextViewDealNull) bindings[8]
            );
        // Clearing the tag on each view that executeBindings writes to removes the layout's
        // binding marker, which frees the tag for other use. The id-only views from sViewsWithIds
        // are left as they are.
        this.areaRangeView.setTag(null);
        this.areaUnitView.setTag(null);
        this.containerLayout.setTag(null);
        this.customerSourceView.setTag(null);
        this.customerIdView.setTag(null);
        this.decorateView.setTag(null);
        this.departmentNameView.setTag(null);
        this.typeLayout.setTag(null);
        this.likeView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.view_rc_renter_type_value = (TextViewDealNull) bindings[11];
        this.view_rc_renter_type_value.setTag(null);
        this.view_rc_share_type_value = (TextViewDealNull) bindings[12];
        this.view_rc_share_type_value.setTag(null);
        this.view_rc_time_value = (TextViewDealNull) bindings[13];
        this.view_rc_time_value.setTag(null);
        this.roomValueView.setTag(null);
        this.noteView.setTag(null);
        this.orientationView.setTag(null);
        this.ownerView.setTag(null);
        this.priceRangeView.setTag(null);
        this.priceUnitView.setTag(null);
        this.registrantView.setTag(null);
        this.roomRangeView.setTag(null);
        this.roomUnitView.setTag(null);
        this.contactView.setTag(null);
        this.departmentVindicatorView.setTag(null);
        this.dislikeView.setTag(null);
        this.floorRangeView.setTag(null);
        // The root tag must be set before invalidateAll, so that all fields are assigned when the
        // first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns 0x4 rather than OR-ing it in, because 0x4 passes both the 0x5 and the 0x6 masks
        // in executeBindings and so reapplies all texts and listeners anyway.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Any nonzero bit counts as pending, including the 0x4 left by construction, until
     * executeBindings zeroes the field.
     */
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
        if (BR.customerDetails == variableId) {
            setCustomerDetails((com.rentafen.android.framework.http.data.CompanyRentHouseCustomerDetailsData) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((com.rentafen.workbench.module.renthouse.activity.CompanyRentHouseCustomerDetailsActivity.Presenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCustomerDetails(com.rentafen.android.framework.http.data.CompanyRentHouseCustomerDetailsData CustomerDetails) {
        updateRegistration(0, CustomerDetails);
        this.mCustomerDetails = CustomerDetails;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.customerDetails);
        super.requestRebind();
    }
    @Override
    public void setPresenter(com.rentafen.workbench.module.renthouse.activity.CompanyRentHouseCustomerDetailsActivity.Presenter presenter) {
        this.mPresenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCustomerDetails((com.rentafen.android.framework.http.data.CompanyRentHouseCustomerDetailsData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCustomerDetails(com.rentafen.android.framework.http.data.CompanyRentHouseCustomerDetailsData CustomerDetails, int fieldId) {
        // Only a whole-object notification (BR._all) sets 0x1 again. A notification for a single
        // property id returns false and leaves the texts as they are.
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
        // The flags are copied and zeroed under the lock. A setter that runs during this pass then
        // sets fresh bits and schedules another pass, and its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CompanyRentHouseCustomerDetailsData customerDetails = mCustomerDetails;
        CompanyRentHouseCustomerDetailsActivity.Presenter presenter = mPresenter;

        boolean customerDetailsWatchCore = false;
        String customerDetailsRenterType = null;
        String customerDetailsCheckInTime = null;
        String customerDetailsPriceRange = null;
        String customerDetailsNote = null;
        String customerDetailsAreaUnit = null;
        String customerDetailsOrientation = null;
        String customerDetailsVindicator = null;
        String customerDetailsAreaRange = null;
        String customerDetailsRoomRange = null;
        String customerDetailsLike = null;
        String customerDetailsDepartmentName = null;
        String customerDetailsShareType = null;
        String customerDetailsPriceUnit = null;
        String customerDetailsCustomerId = null;
        String customerDetailsCustomerSource = null;
        String customerDetailsRegistrant = null;
        String customerDetailsDecorate = null;
        String customerDetailsFloorRange = null;
        String customerDetailsDislike = null;
        String departmentNameVindicator = null;
        boolean roomRangeIsEmpty = false;
        boolean roomRangeIsNull = false;

        // The 0x5 mask catches a details change (0x1) or invalidateAll (0x4). Example: after only
        // setPresenter, the flags are 0x2, so 0x2 & 0x5 is 0 and no text is touched, while 0x2 &
        // 0x6 is nonzero and the listeners are rebuilt. With null details, every string stays null
        // and watchCore stays false.
        if ((dirtyFlags & 0x5L) != 0) {
            if (customerDetails != null) {
                customerDetailsRenterType = customerDetails.getRenterType();
                customerDetailsCheckInTime = customerDetails.getCheckInTime();
                customerDetailsPriceRange = customerDetails.getPriceRange();
                customerDetailsNote = customerDetails.getNote();
                customerDetailsAreaUnit = customerDetails.getAreaUnit();
                customerDetailsOrientation = customerDetails.getOrientation();
                customerDetailsVindicator = customerDetails.getVindicator();
                customerDetailsAreaRange = customerDetails.getAreaRange();
                customerDetailsRoomRange = customerDetails.getRoomRange();
                customerDetailsLike = customerDetails.getLike();
                customerDetailsDepartmentName = customerDetails.getDepartmentName();
                customerDetailsWatchCore = customerDetails.isWatchCore();
                customerDetailsShareType = customerDetails.getShareType();
                customerDetailsPriceUnit = customerDetails.getPriceUnit();
                customerDetailsCustomerId = customerDetails.getCustomerId();
                customerDetailsCustomerSource = customerDetails.getCustomerSource();
                customerDetailsRegistrant = customerDetails.getRegistrant();
                customerDetailsDecorate = customerDetails.getDecorate();
                customerDetailsFloorRange = customerDetails.getFloorRange();
                customerDetailsDislike = customerDetails.getDislike();
            }
            // 0x10 marks that the owner has to be read instead of the vindicator
            if (customerDetailsWatchCore) {
                dirtyFlags |= 0x10L;
            }
            else {
                dirtyFlags |= 0x8L;
            }
            // The empty check runs only on a non-null value; the null case gets its own flag right
            // below.
            if (customerDetailsRoomRange != null) {
                roomRangeIsEmpty = customerDetailsRoomRange.equals("");
            }
            if (roomRangeIsEmpty) {
                dirtyFlags |= 0x100L;
            }
            else {
                dirtyFlags |= 0x80L;
            }
            roomRangeIsNull = customerDetailsRoomRange == null;
            if (roomRangeIsNull) {
                dirtyFlags |= 0x400L;
            }
            else {
                dirtyFlags |= 0x200L;
            }
            // Joins the two parts with two spaces, so "A" and "B" give "A  B". Java string
            // concatenation writes a null part as "null", so null details give "null  null".
            departmentNameVindicator = customerDetailsDepartmentName + "  " + customerDetailsVindicator;
        }

        OnClickListenerImpl androidOnClickMTypeImplPresenter = null;
        OnClickListenerImpl1 androidOnClickMContainerImplPresenter = null;
        OnClickListenerImpl2 androidOnClickMRoomImplPresenter = null;
        OnClickListenerImpl3 androidOnClickMContactImplPresenter = null;
        // If the presenter is null, all four locals stay null and the setOnClickListener calls
        // below remove the listeners.
        if ((dirtyFlags & 0x6L) != 0) {

                if (presenter != null) {
                    // read presenter::onTypeClick
                    androidOnClickMTypeImplPresenter = (((mTypeImpl == null) ? (mTypeImpl = new OnClickListenerImpl()) : mTypeImpl).setValue(presenter));
                    // read presenter::onContainerClick
                    androidOnClickMContainerImplPresenter = (((mContainerImpl == null) ? (mContainerImpl = new OnClickListenerImpl1()) : mContainerImpl).setValue(presenter));
                    // read presenter::onRoomValueClick
                    androidOnClickMRoomImplPresenter = (((mRoomImpl == null) ? (mRoomImpl = new OnClickListenerImpl2()) : mRoomImpl).setValue(presenter));
                    // read presenter::onContactClick
                    androidOnClickMContactImplPresenter = (((mContactImpl == null) ? (mContactImpl = new OnClickListenerImpl3()) : mContactImpl).setValue(presenter));
                }
        }

        String roomUnit = null;
        if ((dirtyFlags & 0x5L) != 0) {
            // hideRoomUnit is computed before null is folded into roomRangeIsEmpty, so it is true
            // for both null and "". For example "2" keeps the unit suffix, while "" or null gives
            // an empty room text and an empty unit.
            boolean hideRoomUnit = roomRangeIsEmpty || roomRangeIsNull;
            if (roomRangeIsNull) {
                roomRangeIsEmpty = true;
            }
            if (hideRoomUnit) {
                dirtyFlags |= 0x1000L;
            }
            else {
                dirtyFlags |= 0x800L;
            }
            if (roomRangeIsEmpty) {
                dirtyFlags |= 0x40L;
            }
            else {
                dirtyFlags |= 0x20L;
            }
            // the room unit is only shown when a room range is set
            roomUnit = hideRoomUnit ? "" : "\u5ba4";
        }

        // When watchCore is true, bit 0x10 was set above and the owner is read. When it is false,
        // the vindicator string is used instead. If the 0x5 mask misses, ownerText is null, but
        // the write to ownerView is skipped in that case anyway.
        String ownerText = null;
        if ((dirtyFlags & 0x10L) != 0 && customerDetails != null) {
            ownerText = customerDetails.getOwner();
        }
        if ((dirtyFlags & 0x5L) != 0) {
            if (!customerDetailsWatchCore) {
                ownerText = customerDetailsVindicator;
            }
        }
        else {
            ownerText = null;
        }
        String roomRangeText = null;
        if ((dirtyFlags & 0x5L) != 0) {
            // By this point roomRangeIsEmpty is also true for a null range, so both null and ""
            // show as "".
            roomRangeText = roomRangeIsEmpty ? "" : customerDetailsRoomRange;
        }

        // All 21 text writes share one guard, so any change to the details rewrites every field,
        // not only the ones that changed.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.areaRangeView, customerDetailsAreaRange);
            TextViewBindingAdapter.setText(this.areaUnitView, customerDetailsAreaUnit);
            TextViewBindingAdapter.setText(this.customerSourceView, customerDetailsCustomerSource);
            TextViewBindingAdapter.setText(this.customerIdView, customerDetailsCustomerId);
            TextViewBindingAdapter.setText(this.decorateView, customerDetailsDecorate);
            TextViewBindingAdapter.setText(this.departmentNameView, customerDetailsDepartmentName);
            TextViewBindingAdapter.setText(this.likeView, customerDetailsLike);
            TextViewBindingAdapter.setText(this.view_rc_renter_type_value, customerDetailsRenterType);
            TextViewBindingAdapter.setText(this.view_rc_share_type_value, customerDetailsShareType);
            TextViewBindingAdapter.setText(this.view_rc_time_value, customerDetailsCheckInTime);
            TextViewBindingAdapter.setText(this.noteView, customerDetailsNote);
            TextViewBindingAdapter.setText(this.orientationView, customerDetailsOrientation);
            TextViewBindingAdapter.setText(this.ownerView, ownerText);
            TextViewBindingAdapter.setText(this.priceRangeView, customerDetailsPriceRange);
            TextViewBindingAdapter.setText(this.priceUnitView, customerDetailsPriceUnit);
            TextViewBindingAdapter.setText(this.registrantView, customerDetailsRegistrant);
            TextViewBindingAdapter.setText(this.roomRangeView, roomRangeText);
            TextViewBindingAdapter.setText(this.roomUnitView, roomUnit);
            TextViewBindingAdapter.setText(this.departmentVindicatorView, departmentNameVindicator);
            TextViewBindingAdapter.setText(this.dislikeView, customerDetailsDislike);
            TextViewBindingAdapter.setText(this.floorRangeView, customerDetailsFloorRange);
        }
        // Uses the same 0x6 mask as the listener block above, so listeners are only reassigned
        // when the presenter or everything is dirty.
        if ((dirtyFlags & 0x6L) != 0) {
            this.containerLayout.setOnClickListener(androidOnClickMContainerImplPresenter);
            this.typeLayout.setOnClickListener(androidOnClickMTypeImplPresenter);
            this.roomValueView.setOnClickListener(androidOnClickMRoomImplPresenter);
            this.contactView.setOnClickListener(androidOnClickMContactImplPresenter);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.rentafen.workbench.module.renthouse.activity.CompanyRentHouseCustomerDetailsActivity.Presenter value;
        /**
         * Stores the presenter and returns null when it is null, so the view gets no listener.
         * Otherwise it returns this so the call can feed setOnClickListener directly.
         */
        public OnClickListenerImpl setValue(com.rentafen.workbench.module.renthouse.activity.CompanyRentHouseCustomerDetailsActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The view is passed to WmdaAgent.onViewClick before the presenter's onTypeClick runs.
            // value is non-null whenever this listener is attached, because setValue hands out the
            // listener only for a non-null presenter.
            WmdaAgent.onViewClick(arg0);
            value.onTypeClick(arg0);
        }
    }
    /**
     * Same null-returning pattern as OnClickListenerImpl. It is attached to containerLayout and
     * forwards to onContainerClick after the WmdaAgent call.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.rentafen.workbench.module.renthouse.activity.CompanyRentHouseCustomerDetailsActivity.Presenter value;
        public OnClickListenerImpl1 setValue(com.rentafen.workbench.module.renthouse.activity.CompanyRentHouseCustomerDetailsActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            WmdaAgent.onViewClick(arg0);
            value.onContainerClick(arg0);
        }
    }
    /**
     * Same pattern, attached to roomValueView, and forwards to onRoomValueClick.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.rentafen.workbench.module.renthouse.activity.CompanyRentHouseCustomerDetailsActivity.Presenter value;
        public OnClickListenerImpl2 setValue(com.rentafen.workbench.module.renthouse.activity.CompanyRentHouseCustomerDetailsActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            WmdaAgent.onViewClick(arg0);
            value.onRoomValueClick(arg0);
        }
    }
    /**
     * Same pattern, attached to contactView, and forwards to onContactClick.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.rentafen.workbench.module.renthouse.activity.CompanyRentHouseCustomerDetailsActivity.Presenter value;
        public OnClickListenerImpl3 setValue(com.rentafen.workbench.module.renthouse.activity.CompanyRentHouseCustomerDetailsActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            WmdaAgent.onViewClick(arg0);
            value.onContactClick(arg0);
        }
    }
}
