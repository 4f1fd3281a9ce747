/*
 * Binds a ContactsEmployeeBean to an employee row made of an avatar image, a name, a
 * position-or-telephone line and a status icon. setEmployee registers the bean as observable field
 * 0, and a BR.all notification or invalidateAll marks it dirty (bits 0x1 and 0x2). executeBindings
 * reads the bean once per pass and writes all four views together. The telephone is fetched only
 * in the branch where the position is empty, using a bit set earlier in the same pass. A null bean
 * yields null strings and an empty position, so it takes the telephone branch, which then yields
 * null.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import com.rentafen.workbench.BR;
import com.rentafen.workbench.module.contacts.adapter.ContactsBindingAdapter;
import com.rentafen.workbench.module.contacts.model.ContactsEmployeeBean;

public class ItemContactsEmployeeBindingImpl extends ItemContactsEmployeeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id; all five slots, root included, come from binding tags.
        sViewsWithIds = null;
    }
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ItemContactsEmployeeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemContactsEmployeeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 4 hold the avatar, name, position and status icon, and the base constructor
        // receives them in its own argument order.
        super(bindingComponent, root, 1
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.avatarView.setTag(null);
        this.statusIcon.setTag(null);
        this.nameView.setTag(null);
        this.positionView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidation bit; together with 0x1 it forms the 0x3 mask that every
                // view update in executeBindings tests.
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
        if (BR.employee == variableId) {
            setEmployee((ContactsEmployeeBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEmployee(ContactsEmployeeBean Employee) {
        // Registering before storing makes the listener follow the new bean; field ids other than
        // BR.all are ignored in onChangeEmployee.
        updateRegistration(0, Employee);
        this.employee = Employee;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.employee);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmployee((ContactsEmployeeBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmployee(ContactsEmployeeBean Employee, int fieldId) {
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
            // Copying and clearing in one locked step means a change that arrives during the pass
            // sets a fresh bit and is bound on a later pass.
            mDirtyFlags = 0;
        }
        ContactsEmployeeBean employee = this.employee;
        int statusIconVisibility = 0;
        java.lang.String positionText = null;
        java.lang.String employeeEmployeeName;
        java.lang.String employeeAvatarUrl;
        java.lang.String employeeEmployeePosition;
        boolean employeePositionEmpty;

        // Bits 0x1 and 0x2 both lead to a full read of the bean; without them no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            if (employee != null) {
                // read employee.employeeName
                employeeEmployeeName = employee.getEmployeeName();
                // read employee.avatarUrl
                employeeAvatarUrl = employee.getAvatarUrl();
                // read employee.employeePosition
                employeeEmployeePosition = employee.getEmployeePosition();
            }
            else {
                employeeEmployeeName = null;
                employeeAvatarUrl = null;
                employeeEmployeePosition = null;
            }

            // read TextUtils.isEmpty(employee.employeePosition)
            employeePositionEmpty = TextUtils.isEmpty(employeeEmployeePosition);
            // Setting 0x20 for an empty position is what allows the telephone to be read below.
            if((dirtyFlags & 0x3L) != 0) {
                if(employeePositionEmpty) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }

            // read TextUtils.isEmpty(employee.employeePosition) ? View.VISIBLE : View.GONE
            if (!employeePositionEmpty) {
                statusIconVisibility = View.GONE;
            }
        }
        else {
            employeeEmployeeName = null;
            employeeAvatarUrl = null;
            employeeEmployeePosition = null;
            employeePositionEmpty = false;
        }

        // the telephone is only read when there is no position to show
        java.lang.String employeeTelephone = (dirtyFlags & 0x20L) != 0 && employee != null ? employee.getTelephone() : null;
        if ((dirtyFlags & 0x3L) != 0) {
            // read TextUtils.isEmpty(employee.employeePosition) ? employee.telephone : employee.employeePosition
            positionText = employeePositionEmpty ? employeeTelephone : employeeEmployeePosition;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The avatar URL, which may be null, is passed as is to
            // ContactsBindingAdapter.setDraweeImage.
            ContactsBindingAdapter.setDraweeImage(this.avatarView, employeeAvatarUrl);
            this.statusIcon.setVisibility(statusIconVisibility);
            TextViewBindingAdapter.setText(this.nameView, employeeEmployeeName);
            TextViewBindingAdapter.setText(this.positionView, positionText);
        }
    }
}
