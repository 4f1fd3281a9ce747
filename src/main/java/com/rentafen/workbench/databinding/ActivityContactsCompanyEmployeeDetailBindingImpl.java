/*
 * Binds one ContactsEmployeeBean to the employee detail screen: the name text view, the avatar
 * image view and three copies of the same included item layout. Changes are tracked in the
 * mDirtyFlags bitmask. setEmployee and the field-change callbacks OR bits into it, and
 * invalidateAll sets the full-rebind bit. executeBindings then takes and clears the mask under the
 * object lock. It rewrites the name and avatar only when the employee or full-rebind bit is set,
 * and always ends by running each include's pending bindings. The three includes are invalidated
 * and checked for pending work together with this binding, so the outer binding reports and
 * flushes their state as well.
 */
package com.rentafen.workbench.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.contacts.adapter.ContactsBindingAdapter;
import com.rentafen.workbench.module.contacts.model.ContactsEmployeeBean;
import com.facebook.drawee.view.SimpleDraweeView;

public class ActivityContactsCompanyEmployeeDetailBindingImpl extends ActivityContactsCompanyEmployeeDetailBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The table has 6 binding slots. At slot 0 (the root) it registers three includes of the
        // same layout, placed in slots 3, 4 and 5; these are the indexes the private constructor
        // casts to the email, wechat and phone item bindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"include_contacts_employee_detail_item", "include_contacts_employee_detail_item", "include_contacts_employee_detail_item"}, new int[] {3, 4, 5}, new int[] {R.layout.include_contacts_employee_detail_item, R.layout.include_contacts_employee_detail_item, R.layout.include_contacts_employee_detail_item});
        // No views are looked up by id here, so only the tagged views and the includes fill the
        // array.
        sViewsWithIds = null;
    }
    /**
     * The root LinearLayout, kept from slot 0 of the mapped array so its binding tag can be
     * cleared.
     */
    private final LinearLayout rootLayout;

    public ActivityContactsCompanyEmployeeDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view once and returns an array of 6 entries, indexed as
        // sIncludes describes. The private constructor relies on that array already being filled
        // when it casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityContactsCompanyEmployeeDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the local field count, covering ids 0 to 3 as routed in onFieldChange(int, Object, int).
        super(bindingComponent, root, 4
            , (IncludeContactsEmployeeDetailItemBinding) bindings[4]
            , (TextView) bindings[2]
            , (SimpleDraweeView) bindings[1]
            , (IncludeContactsEmployeeDetailItemBinding) bindings[5]
            , (IncludeContactsEmployeeDetailItemBinding) bindings[3]
            );
        // Clears the tags that the data binding library uses to find views during mapping, now
        // that the views are held in fields.
        this.nameText.setTag(null);
        this.avatarView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so the library can find it again from the view.
        setRootTag(root);
        // Runs last, once every field is assigned, because invalidateAll reaches the three include
        // fields and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the whole mask with the full-rebind bit 0x10. executeBindings tests 0x14,
            // so the next pass redraws the name and avatar even if no employee was ever set.
            mDirtyFlags = 0x10L;
        }
        // Each include is invalidated too, so a full rebind also refreshes the three item layouts.
        emailItem.invalidateAll();
        phoneItem.invalidateAll();
        wechatItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own mask first, then each include in turn. Any pending work in any
        // of the four makes the result true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (emailItem.hasPendingBindings()) {
            return true;
        }
        if (phoneItem.hasPendingBindings()) {
            return true;
        }
        if (wechatItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // BR.employee is the only variable id this binding accepts. Any other id leaves the
        // binding unchanged and returns false, so the caller can tell that the variable was not
        // applied.
        if (BR.employee == variableId) {
            // The cast fails with a ClassCastException if the caller passes an object of another
            // type under this id.
            setEmployee((ContactsEmployeeBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEmployee(ContactsEmployeeBean Employee) {
        // Local field id 2 is the id that onFieldChange(int, Object, int) routes to onEmployeeChanged.
        updateRegistration(2, Employee);
        // The field is assigned after registration and before the flag is set, so the next
        // executeBindings reads the new bean.
        this.employee = Employee;
        synchronized(this) {
            // Sets flag 2 (0x4) for the employee. executeBindings' 0x14 test includes this bit.
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that its employee property changed, then schedules a
        // pass of executeBindings.
        notifyPropertyChanged(BR.employee);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id picks the handler. Ids outside 0 to 3 fall through and return false,
        // which tells the caller that nothing was marked dirty.
        switch (localFieldId) {
            case 0 :
                return onFirstItemChanged((IncludeContactsEmployeeDetailItemBinding) object, fieldId);
            case 1 :
                return onSecondItemChanged((IncludeContactsEmployeeDetailItemBinding) object, fieldId);
            case 2 :
                return onEmployeeChanged((ContactsEmployeeBean) object, fieldId);
            case 3 :
                return onThirdItemChanged((IncludeContactsEmployeeDetailItemBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR.all notification sets flag 0 (0x1) and returns true. Any other field id is ignored
     * and returns false.
     */
    private boolean onFirstItemChanged(IncludeContactsEmployeeDetailItemBinding object, int fieldId) {
        switch (fieldId) {
            case BR.all: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onSecondItemChanged(IncludeContactsEmployeeDetailItemBinding object, int fieldId) {
        switch (fieldId) {
            case BR.all: {
                synchronized (this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Runs when the registered employee bean notifies a change. BR.all sets the same 0x4 bit that
     * setEmployee sets, so the name and avatar are read again on the next pass.
     */
    private boolean onEmployeeChanged(ContactsEmployeeBean object, int fieldId) {
        switch (fieldId) {
            case BR.all: {
                synchronized (this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onThirdItemChanged(IncludeContactsEmployeeDetailItemBinding object, int fieldId) {
        switch (fieldId) {
            case BR.all: {
                synchronized (this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed in one locked step. A change that arrives while the views
        // are being updated sets fresh bits, which the next pass picks up, so no update is lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        ContactsEmployeeBean employee = this.employee;
        String employeeAvatarUrl = null;
        String employeeEmployeeName = null;

        // employee or full rebind is dirty
        if ((dirtyFlags & 0x14L) != 0) {
            // With a null employee both locals stay null, so the name text is set to null and
            // setDraweeImage receives a null URL.
            if (employee != null) {
                employeeEmployeeName = employee.getEmployeeName();
                employeeAvatarUrl = employee.getAvatarUrl();
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // This test matches the one above, so the views are written only when the values were
            // just recomputed.
            TextViewBindingAdapter.setText(this.nameText, employeeEmployeeName);
            ContactsBindingAdapter.setDraweeImage(this.avatarView, employeeAvatarUrl);
        }
        // Each include runs its own pending bindings after the outer views are set, in the order
        // email, phone, wechat.
        executeBindingsOn(emailItem);
        executeBindingsOn(phoneItem);
        executeBindingsOn(wechatItem);
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces it with 0x10
     * before any binding pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): firstItem
        flag 1 (0x2L): secondItem
        flag 2 (0x4L): employee
        flag 3 (0x8L): thirdItem
        flag 4 (0x10L): null
    flag mapping end*/
}
