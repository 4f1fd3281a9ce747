/*
 * Binds a ContactsCallLogListModel to a call-log row of five bound views. setCallLog registers the
 * model as observable field 0; a notification for the whole object (BR.all) sets bit 0x1, and
 * invalidateAll sets 0x2. When either bit is present, executeBindings copies and clears the bits
 * under the lock, reads every model property at once and pushes all five view values. No property
 * has its own bit, so there is no partial update. The values derived here are the call-count label
 * and the visibility of the intention icon.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.contacts.adapter.ContactsBindingAdapter;
import com.rentafen.workbench.module.contacts.model.ContactsCallLogListModel;

public class ItemContactsCallLogBindingImpl extends ItemContactsCallLogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only slot 6 is looked up by id; the root (0), the four bound views (1 to 4) and
        // callNumView (5) are found through binding tags, giving seven slots.
        sViewsWithIds.put(R.id.item_contacts_call_log_phone_iv, 6);
    }
    private final android.widget.TextView mboundView1;
    private final android.widget.ImageView mboundView2;
    private final android.widget.ImageView mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.RelativeLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ItemContactsCallLogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemContactsCallLogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6, the view with id item_contacts_call_log_phone_iv, becomes sourceIcon, and slot 5
        // becomes callNumView.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.callNumView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.callLog == variableId) {
            setCallLog((ContactsCallLogListModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCallLog(ContactsCallLogListModel CallLog) {
        // Registering before storing moves the observer from the old model to the new one.
        updateRegistration(0, CallLog);
        this.callLog = CallLog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.callLog);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCallLog((ContactsCallLogListModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCallLog(ContactsCallLogListModel CallLog, int fieldId) {
        // Any field notification other than BR.all returns false and causes no rebind.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String callLogIntentionDegree = null;
        java.lang.String callLogCallNum = null;
        java.lang.String callLogUserName = null;
        java.lang.String callLogUserSource = null;
        java.lang.String callLogLastCallTime = null;
        java.lang.String callNumText = null;
        boolean modelIntentionDegreeEqual = false;
        int intentionDegreeVisibility = 0;
        ContactsCallLogListModel callLog = this.callLog;

        // Both 0x1 (a new model or BR.all) and 0x2 (invalidation) lead to a full read; with
        // neither set, nothing below runs.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every string stays null and the views are set from those
                // nulls. Example: callNum "3" gives 共通话3次, while a null callNum makes Java string
                // concatenation insert the word null between the two parts.
                if (callLog != null) {
                    // read callLog.intentionDegree
                    callLogIntentionDegree = callLog.getIntentionDegree();
                    // read callLog.callNum
                    callLogCallNum = callLog.getCallNum();
                    // read callLog.userName
                    callLogUserName = callLog.getUserName();
                    // read callLog.userSource
                    callLogUserSource = callLog.getUserSource();
                    // read callLog.lastCallTime
                    callLogLastCallTime = callLog.getLastCallTime();
                }


                // read "共通话" + callLog.callNum + "次"
                callNumText = ("共通话" + callLogCallNum + "次");


                // read TextUtils.equals(callLog.intentionDegree, "1")
                modelIntentionDegreeEqual = android.text.TextUtils.equals(callLogIntentionDegree, "1");
            if((dirtyFlags & 0x3L) != 0) {
                // TextUtils.equals accepts null: a null intentionDegree compares unequal to "1".
                // The icon in mboundView3 is therefore hidden for null or for any value other than
                // "1".
                if(modelIntentionDegreeEqual) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            // read TextUtils.equals(callLog.intentionDegree, "1") ? View.VISIBLE : View.GONE
            intentionDegreeVisibility = ((modelIntentionDegreeEqual) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // callNumView receives lastCallTime through setFormattedNumber, while the call count
            // goes to mboundView4 and mboundView2 gets its background from userSource.
            ContactsBindingAdapter.setFormattedNumber(this.callNumView, callLogLastCallTime);
            TextViewBindingAdapter.setText(this.mboundView1, callLogUserName);
            ContactsBindingAdapter.setLabelBackground(this.mboundView2, callLogUserSource);
            // GONE, not INVISIBLE, so a hidden icon also gives up its space in the RelativeLayout.
            this.mboundView3.setVisibility(intentionDegreeVisibility);
            TextViewBindingAdapter.setText(this.mboundView4, callNumText);
        }
    }
}
