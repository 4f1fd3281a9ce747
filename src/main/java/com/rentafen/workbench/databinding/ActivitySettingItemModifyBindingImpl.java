/*
 * Two strings from a BasePoiModel (location and address) fill two text views, and six clickable
 * views forward taps to a click-listener object. Each setter records what changed as a bit in
 * mDirtyFlags and requests a rebind: 0x1 for loc, 0x2 for the listener, and 0x4 for a full
 * invalidation. executeBindings then takes and clears those bits and updates only the views they
 * cover. The model is observed in field slot 0, so a whole-object change notification from it also
 * schedules a rebind.
 */
package com.rentafen.workbench.databinding;

import android.view.View;

import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;

/**
 * Binds a BasePoiModel (loc) and a click listener into the setting item layout. The six clickable
 * views report through onItemClick by numeric source id.
 */
public class ActivitySettingItemModifyBindingImpl extends ActivitySettingItemModifyBinding implements com.rentafen.workbench.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the toggle button's and relative layout's ids to slots 9 and 10 of the bindings array,
     * so mapBindings can find those two views by id; slots 0 to 8 hold the views this binding sets
     * up itself.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.needPic_toogleButton, 9);
        sViewsWithIds.put(R.id.loc_relativeLayout, 10);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * Receives loc.address in executeBindings; the root layout above is kept only so its tag can
     * be cleared.
     */
    private final android.widget.TextView mboundView7;
    // listeners
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Each stub carries the source id given in the constructor and forwards clicks to onItemClick.
     * They are created once and never replaced, so the views wired to them keep working when the
     * listener object changes.
     */
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces it with 0x4
     * before any pass runs.
     */
    private long mDirtyFlags = -1L;

    public ActivitySettingItemModifyBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 11 covers slot indices 0 to 10; mapBindings walks the root view and fills the
        // array that the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivitySettingItemModifyBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, which setLoc uses for the model. The casts
        // assume the layout puts these view types in these slots; any other layout fails here with
        // a ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageButton) bindings[8]
            , (com.rentafen.workbench.module.attendance.view.SettingItemView) bindings[3]
            , (com.rentafen.workbench.module.attendance.view.SettingItemView) bindings[1]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ToggleButton) bindings[9]
            , (com.rentafen.workbench.module.attendance.view.SettingItemView) bindings[4]
            , (com.rentafen.workbench.module.attendance.view.SettingItemView) bindings[2]
            );
        // Clears the tag each view carried for mapBindings, once the view has been found.
        this.backButton.setTag(null);
        this.firstItem.setTag(null);
        this.fourthItem.setTag(null);
        this.hintText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.secondItem.setTag(null);
        this.thirdItem.setTag(null);
        this.titleText.setTag(null);
        // Marks the root view as belonging to this binding, so the binding can be looked up from
        // the view.
        setRootTag(root);
        // listeners
        mCallback6 = new com.rentafen.workbench.generated.callback.OnClickListener(this, 6);
        mCallback4 = new com.rentafen.workbench.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.rentafen.workbench.generated.callback.OnClickListener(this, 5);
        mCallback2 = new com.rentafen.workbench.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.rentafen.workbench.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.rentafen.workbench.generated.callback.OnClickListener(this, 1);
        // Must come after the stubs are created, because the full pass it requests is the one that
        // attaches them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops any pending loc or listener bits. Nothing
                // is lost, since a 0x4 pass rebinds both the texts and the click stubs.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit counts as pending until the next pass clears all of them. This
            // includes 0x2, which no view update tests.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Returns false for ids other than clickListener and loc.
        if (BR.clickListener == variableId) {
            setClickListener((com.rentafen.workbench.module.attendance.activity.SettingItemActivity.BindingClickListener) variable);
        }
        else if (BR.loc == variableId) {
            setLoc((com.rentafen.workbench.module.task.model.BasePoiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(com.rentafen.workbench.module.attendance.activity.SettingItemActivity.BindingClickListener ClickListener) {
        // The click stubs read mClickListener at click time, so the new listener takes effect on
        // the next tap even before any rebind; the 0x2 bit it sets gates no view update.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Override
    public void setLoc(com.rentafen.workbench.module.task.model.BasePoiModel Loc) {
        // Moves the observation in slot 0 to the new model, so its notifications reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Loc);
        // executeBindings reads this field. A null model therefore leaves both text values null on
        // the next pass.
        this.mPoiModel = Loc;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.loc);
        // Several setter calls made before the next frame are served by a single executeBindings
        // pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the only observed field; any other slot returns false.
            case 0 :
                return onChangeLoc((com.rentafen.workbench.module.task.model.BasePoiModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object notification (BR.all) marks loc dirty. A change reported for one
     * property returns false and leaves the texts as they are.
     */
    private boolean onChangeLoc(com.rentafen.workbench.module.task.model.BasePoiModel Loc, int fieldId) {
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
        synchronized(this) {
            // The flags are copied and cleared under the lock. A setter running during this pass
            // therefore sets fresh bits that trigger another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rentafen.workbench.module.attendance.activity.SettingItemActivity.BindingClickListener clickListener = mClickListener;
        java.lang.String locLocation = null;
        com.rentafen.workbench.module.task.model.BasePoiModel loc = mPoiModel;
        java.lang.String locAddress = null;

        // Mask 0x5 covers a loc change (0x1) or a full invalidation (0x4). A listener-only change
        // (0x2) skips both the model read and the text update.
        if ((dirtyFlags & 0x5L) != 0) {

                if (loc != null) {
                    // read loc.location
                    locLocation = loc.getLocation();
                    // read loc.address
                    locAddress = loc.getAddress();
                }
        }
        // Click stubs are attached only on a full invalidation, such as the constructor's. The
        // pairing is firstItem with id 3, secondItem with 1, thirdItem with 4, fourthItem with 2,
        // titleText with 5 and the back button with 6, matching the cases in onItemClick.
        if ((dirtyFlags & 0x4L) != 0) {

            this.backButton.setOnClickListener(mCallback6);
            this.firstItem.setOnClickListener(mCallback3);
            this.fourthItem.setOnClickListener(mCallback2);
            this.secondItem.setOnClickListener(mCallback1);
            this.thirdItem.setOnClickListener(mCallback4);
            this.titleText.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The two model strings are applied together; example: a loc whose location is "A" and
            // address is "B" puts "A" in hintText and "B" in the address view.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, locLocation);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, locAddress);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // Example: tapping thirdItem sends id 4, which calls onThirdItemClick. Every case does
        // nothing while no listener has been set.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.rentafen.workbench.module.attendance.activity.SettingItemActivity.BindingClickListener clickListener = mClickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;

                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {

                    clickListener.onSecondItemClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.rentafen.workbench.module.attendance.activity.SettingItemActivity.BindingClickListener clickListener = mClickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;

                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {

                    clickListener.onFourthItemClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.rentafen.workbench.module.attendance.activity.SettingItemActivity.BindingClickListener clickListener = mClickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;

                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {

                    clickListener.onFirstItemClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.rentafen.workbench.module.attendance.activity.SettingItemActivity.BindingClickListener clickListener = mClickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;

                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {

                    clickListener.onThirdItemClick();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                com.rentafen.workbench.module.attendance.activity.SettingItemActivity.BindingClickListener clickListener = mClickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;

                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {

                    clickListener.onTitleTextClick();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                com.rentafen.workbench.module.attendance.activity.SettingItemActivity.BindingClickListener clickListener = mClickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;

                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {

                    clickListener.onBackButtonClick();
                }
                break;
            }
            // Ids outside 1 to 6 fall through without any call.
            default:
                break;
        }
    }
}
