/*
 * Fills a follow-up house search row from a FollowUpHouseSearchModel. setModel, called directly or
 * through setVariable, stores the model and marks bit 0x1. A whole-object change notification
 * marks the same bit, and invalidateAll marks bit 0x2. When either bit is set, executeBindings
 * reads every getter once, builds display strings, turns flag ints into visibility values and
 * writes every bound child view in one pass. The image and modelTextView go through BindingAdapter
 * helpers, and mDirtyFlags is guarded by the instance lock.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.rentafen.workbench.BR;

public class ItemFollowUpHouseSearchBindingImpl extends ItemFollowUpHouseSearchBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every child view is reached through a binding tag, so no view needs an id
     * lookup.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    private final android.widget.RelativeLayout mboundView0;

    public ItemFollowUpHouseSearchBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Collects fifteen views: slot 0 is the root RelativeLayout and slots 1 to 14 are the
        // child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemFollowUpHouseSearchBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Hands the views over in the parent's parameter order, which differs from slot order. For
        // example, slot 12 becomes areaTextView and slot 1 becomes imageView.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.areaTextView.setTag(null);
        this.floorTextView.setTag(null);
        this.imageView.setTag(null);
        this.communityTextView.setTag(null);
        this.priceTextView.setTag(null);
        this.modelTextView.setTag(null);
        this.detailTextView.setTag(null);
        this.vindicatorTextView.setTag(null);
        this.urgentSaleIcon.setTag(null);
        this.surveyIcon.setTag(null);
        this.newHouseIcon.setTag(null);
        this.keyIcon.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.privateHouseIcon.setTag(null);
        this.rentTypeTextView.setTag(null);
        setRootTag(root);
        // Marks the whole row dirty so the first bind fills every view even if no model is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 lies inside mask 0x3, so this alone makes executeBindings recompute
                // every view.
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
        // Returns false for ids other than BR.model. The cast throws if an object of another type
        // is passed under BR.model.
        if (BR.model == variableId) {
            setModel((com.rentafen.workbench.module.secondhandhouse.model.FollowUpHouseSearchModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(com.rentafen.workbench.module.secondhandhouse.model.FollowUpHouseSearchModel Model) {
        // Registers the new model in slot 0 before storing it, so a later BR.all notification from
        // it reaches onModelChange and marks bit 0x1.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onModelChange((com.rentafen.workbench.module.secondhandhouse.model.FollowUpHouseSearchModel) object, fieldId);
        }
        return false;
    }
    private boolean onModelChange(com.rentafen.workbench.module.secondhandhouse.model.FollowUpHouseSearchModel Model, int fieldId) {
        // Only BR.all dirties the row. A property-specific notification returns false and leaves
        // the views unchanged.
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
        // Takes and clears the flags under the lock, so a setter running during this pass queues a
        // fresh rebind instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rentafen.workbench.module.secondhandhouse.model.FollowUpHouseSearchModel model = mModel;
        java.lang.String modelCommunityName = null;
        java.lang.String modelAreaModelAreaUnit = null;
        java.lang.String modelCurrentFloorModelTotalFloor = null;
        java.lang.String modelPriceModelPriceUnit = null;
        java.lang.String modelRoomModelHallModelToilet = null;
        java.lang.String modelVindicator = null;
        java.lang.String modelImageUrl = null;
        java.lang.String modelRentTypeText = null;
        int modelRentType = 0;
        boolean modelRentTypeInt1 = false;
        int modelSurveyVisibility = 0;
        int modelIsNewVisibility = 0;
        int modelVindicatorVisibility = 0;
        int modelPrivateHouseVisibility = 0;
        int modelUrgentSaleVisibility = 0;
        int modelKeyVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                java.lang.String modelArea = null;
                java.lang.String modelRoom = null;
                java.lang.String modelPrice = null;
                java.lang.String modelCurrentFloor = null;
                java.lang.String modelTotalFloor = null;
                java.lang.String modelPriceUnit = null;
                java.lang.String modelAreaUnit = null;
                java.lang.String modelToilet = null;
                java.lang.String modelHall = null;
                int modelSurvey = 0;
                int modelIsNew = 0;
                int modelPrivateHouse = 0;
                int modelUrgentSale = 0;
                int modelKey = 0;

                // With a null model the strings stay null and the flag ints stay 0. Every icon,
                // the vindicator text and the rent-type label then end up GONE, while the
                // concatenations still yield text such as "null/null" for the floor.
                if (model != null) {
                    // read model.area
                    modelArea = model.getArea();
                    // read model.room
                    modelRoom = model.getRoom();
                    // read model.survey
                    modelSurvey = model.getSurvey();
                    // read model.isNew
                    modelIsNew = model.getIsNew();
                    // read model.price
                    modelPrice = model.getPrice();
                    // read model.currentFloor
                    modelCurrentFloor = model.getCurrentFloor();
                    // read model.totalFloor
                    modelTotalFloor = model.getTotalFloor();
                    // read model.vindicator
                    modelVindicator = model.getVindicator();
                    // read model.priceUnit
                    modelPriceUnit = model.getPriceUnit();
                    // read model.areaUnit
                    modelAreaUnit = model.getAreaUnit();
                    // read model.communityName
                    modelCommunityName = model.getCommunityName();
                    // read model.toilet
                    modelToilet = model.getToilet();
                    // read model.hall
                    modelHall = model.getHall();
                    // read model.rentType
                    modelRentType = model.getRentType();
                    // read model.privateHouse
                    modelPrivateHouse = model.getPrivateHouse();
                    // read model.urgentSale
                    modelUrgentSale = model.getUrgentSale();
                    // read model.imageUrl
                    modelImageUrl = model.getImageUrl();
                    // read model.key
                    modelKey = model.getKey();
                }


                // read model.survey == 0
                boolean modelSurveyInt0 = modelSurvey == 0;
                // read model.isNew == 0
                boolean modelIsNewInt0 = modelIsNew == 0;
                // read TextUtils.isEmpty(model.vindicator)
                boolean textUtilsIsEmptyModelVindicator = android.text.TextUtils.isEmpty(modelVindicator);
                // read model.price + model.priceUnit
                modelPriceModelPriceUnit = modelPrice + modelPriceUnit;
                // read model.area + model.areaUnit
                modelAreaModelAreaUnit = modelArea + modelAreaUnit;
                // read model.rentType == 1
                modelRentTypeInt1 = modelRentType == 1;
                // read model.privateHouse == 0
                boolean modelPrivateHouseInt0 = modelPrivateHouse == 0;
                // read model.urgentSale == 0
                boolean modelUrgentSaleInt0 = modelUrgentSale == 0;
                // read model.key == 0
                boolean modelKeyInt0 = modelKey == 0;

                // Each test below records its branch in the local dirtyFlags copy as one of a pair
                // of bits. These bits are never written back to mDirtyFlags, and of them only 0x40
                // is read later.
                if((dirtyFlags & 0x3L) != 0) {
                    if(modelSurveyInt0) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(modelIsNewInt0) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(textUtilsIsEmptyModelVindicator) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                // Rent type 1 sets 0x80, and any other value sets 0x40. Bit 0x40 later enables the
                // rentType == 2 test.
                if((dirtyFlags & 0x3L) != 0) {
                    if(modelRentTypeInt1) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x10000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(modelPrivateHouseInt0) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(modelUrgentSaleInt0) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(modelKeyInt0) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }

                // Every flag field follows the same rule: 0 hides the icon and any other value
                // shows it. For example, survey 3 gives VISIBLE and survey 0 gives GONE.
                modelSurveyVisibility = modelSurveyInt0 ? View.GONE : View.VISIBLE;
                modelIsNewVisibility = modelIsNewInt0 ? View.GONE : View.VISIBLE;
                // read (model.currentFloor + "/") + model.totalFloor
                modelCurrentFloorModelTotalFloor = (modelCurrentFloor + "/") + modelTotalFloor;
                modelVindicatorVisibility = textUtilsIsEmptyModelVindicator ? View.GONE : View.VISIBLE;
                // Rent type 1 picks the first label, and every other value, including 0 from a
                // null model, picks the second. Whether the label is shown is decided separately
                // below.
                modelRentTypeText = modelRentTypeInt1 ? "整租" : "合租";
                modelPrivateHouseVisibility = modelPrivateHouseInt0 ? View.GONE : View.VISIBLE;
                modelUrgentSaleVisibility = modelUrgentSaleInt0 ? View.GONE : View.VISIBLE;
                modelKeyVisibility = modelKeyInt0 ? View.GONE : View.VISIBLE;
                // read (((model.room + "-") + model.hall) + "-") + model.toilet
                modelRoomModelHallModelToilet = (((modelRoom + "-") + modelHall) + "-") + modelToilet;
        }

        // model.rentType == 2 is only evaluated when model.rentType is not 1
        boolean modelRentTypeInt2 = false;
        // For rentType 2 the else branch above set 0x40, so this yields true. For rentType 1 the
        // bit is clear, the test is skipped and the value stays false, which the next step
        // ignores.
        if ((dirtyFlags & 0x40L) != 0) {
                modelRentTypeInt2 = modelRentType == 2;
        }

        int modelRentTypeVisibility = 0;
        // Shows the rent-type label only for types 1 and 2. Type 1 passes through the first
        // operand and type 2 through modelRentTypeInt2. Type 3 fails both, giving GONE even though
        // the second label text is still set.
        if ((dirtyFlags & 0x3L) != 0) {
                // read model.rentType == 1 ? true : model.rentType == 2
                boolean modelRentTypeInt1ModelRentTypeInt2 = modelRentTypeInt1 ? true : modelRentTypeInt2;

                // The 0x800/0x400 pair records this outcome like the earlier pairs and is not read
                // afterwards.
                if((dirtyFlags & 0x3L) != 0) {
                    if(modelRentTypeInt1ModelRentTypeInt2) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                modelRentTypeVisibility = modelRentTypeInt1ModelRentTypeInt2 ? View.VISIBLE : View.GONE;
        }

        // All views are written together whenever bit 0x1 or 0x2 is set. There is no per-field
        // tracking, so any model change rewrites every view.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.areaTextView, modelAreaModelAreaUnit);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.floorTextView, modelCurrentFloorModelTotalFloor);
            // The image URL, even when null, goes to the setImageUri adapter rather than a
            // TextView setter.
            com.rentafen.workbench.module.secondhandhouse.adapter.BindingAdapter.setImageUri(this.imageView, modelImageUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.communityTextView, modelCommunityName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceTextView, modelPriceModelPriceUnit);
            // modelTextView receives the whole model, not a derived string, so its content depends
            // on setFollowInfo. It is passed null when no model is set.
            com.rentafen.workbench.module.secondhandhouse.adapter.BindingAdapter.setFollowInfo(this.modelTextView, model);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.detailTextView, modelRoomModelHallModelToilet);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vindicatorTextView, modelVindicator);
            // Text is set before visibility, so a null or empty vindicator is still written and
            // then hidden.
            this.vindicatorTextView.setVisibility(modelVindicatorVisibility);
            this.urgentSaleIcon.setVisibility(modelUrgentSaleVisibility);
            this.surveyIcon.setVisibility(modelSurveyVisibility);
            this.newHouseIcon.setVisibility(modelIsNewVisibility);
            this.keyIcon.setVisibility(modelKeyVisibility);
            this.privateHouseIcon.setVisibility(modelPrivateHouseVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.rentTypeTextView, modelRentTypeText);
            this.rentTypeTextView.setVisibility(modelRentTypeVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
