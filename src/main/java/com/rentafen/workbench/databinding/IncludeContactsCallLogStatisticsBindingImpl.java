/*
 * Binds a ContactsCallLogResult to four TextViews of a call-log statistics layout. Setting the
 * result through setVariable or setResult registers it as observed field 0, raises dirty bit 0x1
 * and asks for a rebind. A BR.all change notification from that result raises the same bit.
 * executeBindings takes and clears the dirty bits under the object's lock, then reads result.data
 * and writes its called number, customer number, receiving rate and returning rate into the views.
 * The help ImageView is only located and passed to the base class; nothing is bound to it.
 */
package com.rentafen.workbench.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.contacts.model.ContactsCallLogResult;

public class IncludeContactsCallLogStatisticsBindingImpl extends IncludeContactsCallLogStatisticsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The help image is the only view given an id entry here, and it lands in slot 5. That
        // slot is cast to ImageView for the superclass.
        sViewsWithIds.put(R.id.contacts_call_log_help_iv, 5);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView calledNumView;
    private final android.widget.TextView receivingRateView;
    private final android.widget.TextView customerNumView;
    private final android.widget.TextView returningRateView;

    public IncludeContactsCallLogStatisticsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 6 sizes the bindings array for slots 0 to 5: the root LinearLayout, four TextViews
        // and the help image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private IncludeContactsCallLogStatisticsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observable, the result, tracked under local id 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            );
        this.calledNumView = (android.widget.TextView) bindings[1];
        // Clears the tag that mapBindings used to find this view, so the view keeps no binding tag
        // after setup. The same is done for each bound view below.
        this.calledNumView.setTag(null);
        this.customerNumView = (android.widget.TextView) bindings[3];
        this.customerNumView.setTag(null);
        this.receivingRateView = (android.widget.TextView) bindings[2];
        this.receivingRateView.setTag(null);
        this.returningRateView = (android.widget.TextView) bindings[4];
        this.returningRateView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first executeBindings writes all four views even before any result
        // is set. With no result, the views get null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is replaced by 0x2. Both bits pass the
                // 0x3 mask in executeBindings, so no update is lost.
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
        // Only BR.result is accepted. Any other id returns false and leaves the binding untouched,
        // so the caller can tell the variable isn't part of this layout.
        if (BR.result == variableId) {
            setResult((ContactsCallLogResult) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setResult(ContactsCallLogResult Result) {
        // Moves the change listener from the previous result to the new one before the field is
        // replaced. A null result simply drops the registration.
        updateRegistration(0, Result);
        this.model = Result;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding itself hear that its result variable changed. The rebind
        // request then schedules executeBindings.
        notifyPropertyChanged(BR.result);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCallLogResult((ContactsCallLogResult) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR.all notification marks the view dirty. A notification for any other field id
     * returns false and leaves the views as they are until the next BR.all, setResult or
     * invalidateAll.
     */
    private boolean onChangeCallLogResult(ContactsCallLogResult ContactsCallLogResult, int fieldId) {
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
            // Copying and zeroing the flags under the same lock that setResult uses means a result
            // set during this pass raises a fresh bit for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rentafen.workbench.module.contacts.model.ContactsCallLogResult.DataBean resultData = null;
        java.lang.String resultDataCalledNum = null;
        java.lang.String resultDataReceivingRate = null;
        java.lang.String resultDataReturningRate = null;
        java.lang.String resultDataCustomerNum = null;
        // Reads the model field once so every value below comes from the same result, even if
        // setResult runs meanwhile.
        com.rentafen.workbench.module.contacts.model.ContactsCallLogResult result = model;

        // Mask 0x3 accepts either bit. For example, after setResult dirtyFlags is 0x1, and 0x1 &
        // 0x3 = 1, so the data is read.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null result leaves resultData null. All four strings then stay null and the
                // views are cleared rather than left with stale text.
                if (result != null) {
                    // read result.data
                    resultData = result.getData();
                }
                if (resultData != null) {
                    // read result.data.calledNum
                    resultDataCalledNum = resultData.getCalledNum();
                    // read result.data.customerNum
                    resultDataCustomerNum = resultData.getCustomerNum();
                    // read result.data.receivingRate
                    resultDataReceivingRate = resultData.getReceivingRate();
                    // read result.data.returningRate
                    resultDataReturningRate = resultData.getReturningRate();
                }
        }
        // Same mask as above, so the views are written exactly when the values were read. This
        // includes writing nulls when result or data is missing.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.calledNumView, resultDataCalledNum);
            TextViewBindingAdapter.setText(this.customerNumView, resultDataCustomerNum);
            TextViewBindingAdapter.setText(this.receivingRateView, resultDataReceivingRate);
            TextViewBindingAdapter.setText(this.returningRateView, resultDataReturningRate);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): result
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
