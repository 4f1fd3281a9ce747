/*
 * Keeps the community square detail views in step with a CommunitySquareDetail model and hands
 * taps to the activity's BindingClickListener. Setters record what changed as bits in mDirtyFlags
 * and ask for a rebind; executeBindings later takes and clears those bits under the instance lock,
 * copies the model's string getters into the text views and, only on a full invalidate, attaches
 * the click callbacks. The model is also observed through slot 0, so a whole-object change
 * notification from it schedules another pass.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.community.activity.CommunitySquareDetailActivity;
import com.rentafen.workbench.module.community.model.http.CommunitySquareDetail;

/**
 * Implements the generated click Listener so that all seven clickable views share one dispatcher,
 * onItemClick. The dispatcher tells the views apart by a small integer id.
 */
public class ActivityCommunitySquareDetailBindingImpl extends ActivityCommunitySquareDetailBinding implements com.rentafen.workbench.generated.callback.OnClickListener.Listener {

    /**
     * No other layout is included into this one, so the include table stays null.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of six views that carry no bound expression to binding slots 30 to 35,
        // letting mapBindings find them by id; slots 0 to 29 are bound views found through their
        // binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_scrollview, 30);
        sViewsWithIds.put(R.id.tipChange_textView, 31);
        sViewsWithIds.put(R.id.tipHouse_textView, 32);
        sViewsWithIds.put(R.id.more_info_wrapper_ll, 33);
        sViewsWithIds.put(R.id.priceChart_chartView, 34);
        sViewsWithIds.put(R.id.noPrice_textView, 35);
    }
    /**
     * One wrapper per clickable view; all are built once in the constructor and differ only in the
     * id they pass to onItemClick, and the number in a field name is not that id (mCallback22
     * carries id 4).
     */
    private final android.view.View.OnClickListener mCallback22;
    private final android.view.View.OnClickListener mCallback29;
    private final android.view.View.OnClickListener mCallback23;
    private final android.view.View.OnClickListener mCallback30;
    private final android.view.View.OnClickListener mCallback25;
    private final android.view.View.OnClickListener mCallback26;
    private final android.view.View.OnClickListener mCallback24;
    /**
     * Bit 0x1 marks a new or changed model, 0x2 a new click listener and 0x4 a full invalidate;
     * the all-ones start value is overwritten by invalidateAll before the constructor returns.
     */
    private long mDirtyFlags = -1L;

    public ActivityCommunitySquareDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and fills a 36-entry array, slots 0 through 35,
        // with the views it finds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private ActivityCommunitySquareDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observed-object slot, used for the model; bindings[0] is the
        // root RelativeLayout, and each cast must line up with the base constructor's parameter
        // order.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (com.rentafen.android.framework.view.photoview.DetailScrollView) bindings[30]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (com.rentafen.workbench.module.community.view.ChartView) bindings[34]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[22]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[10]
            );
        // Removes the lookup tags from the tag-found views so later code sees a null tag; the six
        // views in slots 30 to 35 were found by id and are skipped.
        this.addressText.setTag(null);
        this.buildingAreaText.setTag(null);
        this.actionText4.setTag(null);
        this.buildingTypeText.setTag(null);
        this.ringGrowthText.setTag(null);
        this.periodText.setTag(null);
        this.plotRatioText.setTag(null);
        this.resoldHouseText.setTag(null);
        this.developersText.setTag(null);
        this.buildingUnitText.setTag(null);
        this.roomNumText.setTag(null);
        this.headerLayout.setTag(null);
        this.backImage.setTag(null);
        this.groundParkingFeeText.setTag(null);
        this.parkingSpaceText.setTag(null);
        this.greenRateText.setTag(null);
        this.averagePriceText.setTag(null);
        this.propertyPriceText.setTag(null);
        this.propertyPhoneText.setTag(null);
        this.propertyCompanyText.setTag(null);
        this.propertyTypeText.setTag(null);
        this.ownershipTypeText.setTag(null);
        this.leftFrame.setTag(null);
        this.rightFrame.setTag(null);
        this.aliasText.setTag(null);
        this.averagePriceUnitText.setTag(null);
        this.communityNameText.setTag(null);
        this.unitNumText.setTag(null);
        this.landUseAgeLimitText.setTag(null);
        this.rentHouseNumText.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil.getBinding can find it from
        // that view later.
        setRootTag(root);
        // listeners
        mCallback22 = new com.rentafen.workbench.generated.callback.OnClickListener(this, 4);
        mCallback29 = new com.rentafen.workbench.generated.callback.OnClickListener(this, 5);
        mCallback23 = new com.rentafen.workbench.generated.callback.OnClickListener(this, 1);
        mCallback30 = new com.rentafen.workbench.generated.callback.OnClickListener(this, 6);
        mCallback25 = new com.rentafen.workbench.generated.callback.OnClickListener(this, 2);
        mCallback26 = new com.rentafen.workbench.generated.callback.OnClickListener(this, 3);
        mCallback24 = new com.rentafen.workbench.generated.callback.OnClickListener(this, 7);
        // Schedules the first binding pass, so texts and click callbacks are applied even if no
        // setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x4 alone is enough because executeBindings tests the
                // text mask 0x5 and the listener mask 0x4, and both contain it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x2 from a listener change that updates no
            // view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Lets generic code set variables by BR id; an id this layout does not declare leaves
        // everything untouched and returns false.
        boolean variableSet = true;
        if (BR.communitySquareDetail == variableId) {
            // A value of the wrong type throws ClassCastException at this cast.
            setCommunitySquareDetail((CommunitySquareDetail) variable);
        }
        else if (BR.bindingClickListener == variableId) {
            setBindingClickListener((CommunitySquareDetailActivity.BindingClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCommunitySquareDetail(CommunitySquareDetail communitySquareDetail) {
        // Registering the model in slot 0 routes its change notifications to onFieldChange with
        // localFieldId 0.
        updateRegistration(0, communitySquareDetail);
        this.communitySquareDetail = communitySquareDetail;
        synchronized(this) {
            // ORs in 0x1 so bits already pending, such as 0x4 from the constructor, survive until
            // the next pass.
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells observers of this binding that the variable changed;
        // requestRebind then schedules executeBindings rather than running it at once.
        notifyPropertyChanged(BR.communitySquareDetail);
        super.requestRebind();
    }
    @Override
    public void setBindingClickListener(CommunitySquareDetailActivity.BindingClickListener bindingClickListener) {
        // The listener is not observed and the 0x2 bit it sets is never tested in executeBindings;
        // the callbacks read this field when tapped, so a new listener needs no view update.
        this.bindingClickListener = bindingClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.bindingClickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed slot, so any other id returns false and asks for no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeCommunitySquareDetail((CommunitySquareDetail) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCommunitySquareDetail(CommunitySquareDetail communitySquareDetail, int fieldId) {
        // Only a whole-object notification (BR.all) marks the views dirty. A notification for a
        // single property returns false and triggers no rebind.
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class a rebind is needed.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the pending bits in one locked step; a setter that runs during the rest
        // of this pass sets fresh bits and gets a later pass of its own instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String communitySquareDetailDevelopers = null;
        java.lang.String communitySquareDetailPlotRatio = null;
        java.lang.String communitySquareDetailBuildingArea = null;
        java.lang.String communitySquareDetailRoomNum = null;
        java.lang.String communitySquareDetailParkingSpace = null;
        java.lang.String communitySquareDetailPropertyPrice = null;
        java.lang.String communitySquareDetailOwnershipTypeId = null;
        java.lang.String communitySquareDetailUnitNum = null;
        java.lang.String communitySquareDetailAveragePriceUnit = null;
        java.lang.String communitySquareDetailPropertyCompany = null;
        java.lang.String communitySquareDetailLandUseAgeLimit = null;
        java.lang.String communitySquareDetailRentHouseNum = null;
        java.lang.String communitySquareDetailGreenRate = null;
        java.lang.String communitySquareDetailBuildingUnit = null;
        java.lang.String communitySquareDetailBuildingTypeId = null;
        java.lang.String communitySquareDetailAveragePrice = null;
        java.lang.String communitySquareDetailPeriod = null;
        com.rentafen.workbench.module.community.model.http.CommunitySquareDetail communitySquareDetail = null;
        java.lang.String communitySquareDetailResoldHouseNum = null;
        java.lang.String communitySquareDetailAddress = null;
        java.lang.String communitySquareDetailRingGrowth = null;
        java.lang.String communitySquareDetailPropertyPhone = null;
        java.lang.String communitySquareDetailGroundParkingFee = null;
        java.lang.String communitySquareDetailPropertyTypeId = null;
        com.rentafen.workbench.module.community.activity.CommunitySquareDetailActivity.BindingClickListener bindingClickListener = null;
        java.lang.String communitySquareDetailAlias = null;
        java.lang.String communitySquareDetailCommunityName = null;

        // Reads both variables once into locals so the whole pass works on one consistent pair
        // even if a setter replaces them meanwhile.
        communitySquareDetail = this.communitySquareDetail;
        bindingClickListener = this.bindingClickListener;

        // 0x5 is the model bit plus the full-invalidate bit. Example: setCommunitySquareDetail
        // alone leaves 0x1, and 0x1 & 0x5 is 1, so every text is refreshed;
        // setBindingClickListener alone leaves 0x2, which matches neither mask, so no view
        // changes.
        if ((dirtyFlags & 0x5L) != 0) {

                // With a null model every string stays null, so each text view below is given null
                // and shows nothing.
                if (communitySquareDetail != null) {
                    // read communitySquareDetail.developers
                    communitySquareDetailDevelopers = communitySquareDetail.getDevelopers();
                    // read communitySquareDetail.plotRatio
                    communitySquareDetailPlotRatio = communitySquareDetail.getPlotRatio();
                    // read communitySquareDetail.buildingArea
                    communitySquareDetailBuildingArea = communitySquareDetail.getBuildingArea();
                    // read communitySquareDetail.roomNum
                    communitySquareDetailRoomNum = communitySquareDetail.getRoomNum();
                    // read communitySquareDetail.unitNum
                    communitySquareDetailUnitNum = communitySquareDetail.getUnitNum();
                    // read communitySquareDetail.parkingSpace
                    communitySquareDetailParkingSpace = communitySquareDetail.getParkingSpace();
                    // read communitySquareDetail.buildingTypeId
                    communitySquareDetailBuildingTypeId = communitySquareDetail.getBuildingTypeId();
                    // read communitySquareDetail.propertyPrice
                    communitySquareDetailPropertyPrice = communitySquareDetail.getPropertyPrice();
                    // read communitySquareDetail.ownershipTypeId
                    communitySquareDetailOwnershipTypeId = communitySquareDetail.getOwnershipTypeId();
                    // read communitySquareDetail.averagePriceUnit
                    communitySquareDetailAveragePriceUnit = communitySquareDetail.getAveragePriceUnit();
                    // read communitySquareDetail.propertyCompany
                    communitySquareDetailPropertyCompany = communitySquareDetail.getPropertyCompany();
                    // read communitySquareDetail.landUseAgeLimit
                    communitySquareDetailLandUseAgeLimit = communitySquareDetail.getLandUseAgeLimit();
                    // read communitySquareDetail.rentHouseNum
                    communitySquareDetailRentHouseNum = communitySquareDetail.getRentHouseNum();
                    // read communitySquareDetail.greenRate
                    communitySquareDetailGreenRate = communitySquareDetail.getGreenRate();
                    // read communitySquareDetail.buildingUnit
                    communitySquareDetailBuildingUnit = communitySquareDetail.getBuildingUnit();
                    // read communitySquareDetail.averagePrice
                    communitySquareDetailAveragePrice = communitySquareDetail.getAveragePrice();
                    // read communitySquareDetail.period
                    communitySquareDetailPeriod = communitySquareDetail.getPeriod();
                    // read communitySquareDetail.resoldHouseNum
                    communitySquareDetailResoldHouseNum = communitySquareDetail.getResoldHouseNum();
                    // read communitySquareDetail.address
                    communitySquareDetailAddress = communitySquareDetail.getAddress();
                    // read communitySquareDetail.ringGrowth
                    communitySquareDetailRingGrowth = communitySquareDetail.getRingGrowth();
                    // read communitySquareDetail.propertyPhone
                    communitySquareDetailPropertyPhone = communitySquareDetail.getPropertyPhone();
                    // read communitySquareDetail.groundParkingFee
                    communitySquareDetailGroundParkingFee = communitySquareDetail.getGroundParkingFee();
                    // read communitySquareDetail.propertyTypeId
                    communitySquareDetailPropertyTypeId = communitySquareDetail.getPropertyTypeId();
                    // read communitySquareDetail.alias
                    communitySquareDetailAlias = communitySquareDetail.getAlias();
                    // read communitySquareDetail.communityName
                    communitySquareDetailCommunityName = communitySquareDetail.getCommunityName();
                }
        }
        // Same mask as the read block above, so reads and view updates always happen in the same
        // passes.
        if ((dirtyFlags & 0x5L) != 0) {

            // Each getter result goes to its view as is, including the three type-id values, which
            // get no name lookup here; the adapter skips a view whose text already matches, so
            // rebinding an unchanged model touches nothing.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, communitySquareDetailAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.buildingAreaText, communitySquareDetailBuildingArea);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.buildingTypeText, communitySquareDetailBuildingTypeId);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.ringGrowthText, communitySquareDetailRingGrowth);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.periodText, communitySquareDetailPeriod);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.plotRatioText, communitySquareDetailPlotRatio);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.resoldHouseText, communitySquareDetailResoldHouseNum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.developersText, communitySquareDetailDevelopers);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.buildingUnitText, communitySquareDetailBuildingUnit);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.roomNumText, communitySquareDetailRoomNum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.groundParkingFeeText, communitySquareDetailGroundParkingFee);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.parkingSpaceText, communitySquareDetailParkingSpace);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.greenRateText, communitySquareDetailGreenRate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.averagePriceText, communitySquareDetailAveragePrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.propertyPriceText, communitySquareDetailPropertyPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.propertyPhoneText, communitySquareDetailPropertyPhone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.propertyCompanyText, communitySquareDetailPropertyCompany);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.propertyTypeText, communitySquareDetailPropertyTypeId);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.ownershipTypeText, communitySquareDetailOwnershipTypeId);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.aliasText, communitySquareDetailAlias);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.averagePriceUnitText, communitySquareDetailAveragePriceUnit);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.communityNameText, communitySquareDetailCommunityName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.unitNumText, communitySquareDetailUnitNum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.landUseAgeLimitText, communitySquareDetailLandUseAgeLimit);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.rentHouseNumText, communitySquareDetailRentHouseNum);
        }
        // Listeners are attached only on a full invalidate: the seven callback objects are final
        // and look up the current listener at tap time, so a new model or listener never needs
        // them reattached.
        if ((dirtyFlags & 0x4L) != 0) {

            this.actionText4.setOnClickListener(mCallback22);
            this.resoldHouseText.setOnClickListener(mCallback25);
            this.backImage.setOnClickListener(mCallback23);
            this.propertyPhoneText.setOnClickListener(mCallback24);
            this.leftFrame.setOnClickListener(mCallback30);
            this.rightFrame.setOnClickListener(mCallback29);
            this.rentHouseNumText.setOnClickListener(mCallback26);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // An id outside 1 to 7 matches no case and the tap is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // bindingClickListener
                com.rentafen.workbench.module.community.activity.CommunitySquareDetailActivity.BindingClickListener bindingClickListener = this.bindingClickListener;
                // bindingClickListener != null
                boolean bindingClickListenerJavaLangObjectNull = false;



                bindingClickListenerJavaLangObjectNull = (bindingClickListener) != (null);
                // A null listener, for example before setBindingClickListener has been called,
                // drops the tap without error; every case follows this same pattern.
                if (bindingClickListenerJavaLangObjectNull) {




                    bindingClickListener.onOpenMap();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // bindingClickListener
                com.rentafen.workbench.module.community.activity.CommunitySquareDetailActivity.BindingClickListener bindingClickListener = this.bindingClickListener;
                // bindingClickListener != null
                boolean bindingClickListenerJavaLangObjectNull = false;



                bindingClickListenerJavaLangObjectNull = (bindingClickListener) != (null);
                if (bindingClickListenerJavaLangObjectNull) {




                    // Id 2 comes from resoldHouseText, so tapping the resold-house count lands
                    // here.
                    bindingClickListener.onSecondHouseClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // bindingClickListener
                com.rentafen.workbench.module.community.activity.CommunitySquareDetailActivity.BindingClickListener bindingClickListener = this.bindingClickListener;
                // bindingClickListener != null
                boolean bindingClickListenerJavaLangObjectNull = false;



                bindingClickListenerJavaLangObjectNull = (bindingClickListener) != (null);
                if (bindingClickListenerJavaLangObjectNull) {




                    // Id 3 comes from rentHouseNumText, so tapping the rental count calls
                    // onRentHouseClick.
                    bindingClickListener.onRentHouseClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // bindingClickListener
                com.rentafen.workbench.module.community.activity.CommunitySquareDetailActivity.BindingClickListener bindingClickListener = this.bindingClickListener;
                // bindingClickListener != null
                boolean bindingClickListenerJavaLangObjectNull = false;



                bindingClickListenerJavaLangObjectNull = (bindingClickListener) != (null);
                if (bindingClickListenerJavaLangObjectNull) {




                    bindingClickListener.onBuildingClick();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // bindingClickListener
                com.rentafen.workbench.module.community.activity.CommunitySquareDetailActivity.BindingClickListener bindingClickListener = this.bindingClickListener;
                // bindingClickListener != null
                boolean bindingClickListenerJavaLangObjectNull = false;



                bindingClickListenerJavaLangObjectNull = (bindingClickListener) != (null);
                if (bindingClickListenerJavaLangObjectNull) {




                    // Ids 5 and 6 come from rightFrame and leftFrame; taps on them call
                    // showDetailLoading and hideDetailLoading respectively.
                    bindingClickListener.showDetailLoading();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // bindingClickListener
                com.rentafen.workbench.module.community.activity.CommunitySquareDetailActivity.BindingClickListener bindingClickListener = this.bindingClickListener;
                // bindingClickListener != null
                boolean bindingClickListenerJavaLangObjectNull = false;



                bindingClickListenerJavaLangObjectNull = (bindingClickListener) != (null);
                if (bindingClickListenerJavaLangObjectNull) {




                    bindingClickListener.hideDetailLoading();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // bindingClickListener
                com.rentafen.workbench.module.community.activity.CommunitySquareDetailActivity.BindingClickListener bindingClickListener = this.bindingClickListener;
                // bindingClickListener != null
                boolean bindingClickListenerJavaLangObjectNull = false;



                bindingClickListenerJavaLangObjectNull = (bindingClickListener) != (null);
                if (bindingClickListenerJavaLangObjectNull) {




                    bindingClickListener.onCallPhone();
                }
                break;
            }
        }
    }
}
