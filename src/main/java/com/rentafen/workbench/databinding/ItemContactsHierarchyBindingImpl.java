/*
 * Binds a contacts-hierarchy list row to a ContactsListBean. setItem, called directly or through
 * setVariable, stores the bean, registers it for change callbacks and marks bit 0x1. A
 * whole-object change notification from the bean marks the same bit, and invalidateAll marks bit
 * 0x2. Either path leads to the one update in executeBindings, guarded by mask 0x3, which copies
 * the bean's department name into countView. Every method here reads or writes the shared
 * mDirtyFlags under the instance lock.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;

public class ItemContactsHierarchyBindingImpl extends ItemContactsHierarchyBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of the three views that have ids but no bound expression to slots 2 to 4 of the
     * bindings array, so mapBindings can find them. Slot 0 is the root and slot 1 is the bound
     * text view.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_contacts_hierarchy_icon, 2);
        sViewsWithIds.put(R.id.item_contacts_hierarchy_unopen_tv, 3);
        sViewsWithIds.put(R.id.item_contacts_hierarchy_arrow_iv, 4);
    }
    private final android.widget.LinearLayout mboundView0;

    public ItemContactsHierarchyBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Collects five views into the bindings array: the root, the tagged text view and the
        // three id-mapped views. It then delegates to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemContactsHierarchyBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count, matching the single registration slot 0 that setItem
        // uses.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags used to locate the bound views, then marks everything dirty so the first
        // pass shows the bean's data.
        this.countView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x2 alone falls inside executeBindings' mask 0x3,
                // so it forces a full rebind whether or not an item was ever set.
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
        if (BR.item == variableId) {
            setItem((com.rentafen.workbench.module.contacts.model.ContactsListBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(com.rentafen.workbench.module.contacts.model.ContactsListBean Item) {
        // Registers the new bean in slot 0, so its later notifications arrive at onFieldChange
        // with localFieldId 0.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onBeanChange((com.rentafen.workbench.module.contacts.model.ContactsListBean) object, fieldId);
        }
        return false;
    }
    private boolean onBeanChange(com.rentafen.workbench.module.contacts.model.ContactsListBean Bean, int fieldId) {
        // Only a whole-object notification (BR.all) dirties the row. A notification for a single
        // property returns false and triggers no rebind here.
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
        // Snapshots and clears the flags under the lock, then updates views outside it. A setItem
        // call that arrives mid-bind sets the bit again and schedules another pass, so the change
        // is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringItemDepartmentName = null;
        com.rentafen.workbench.module.contacts.model.ContactsListBean item = this.item;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null item the name stays null, and the text view is given null.
                if (item != null) {
                    // read item.departmentName
                    javaLangStringItemDepartmentName = item.getDepartmentName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.countView, javaLangStringItemDepartmentName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
