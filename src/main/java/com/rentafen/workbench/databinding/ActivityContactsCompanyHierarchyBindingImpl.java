/*
 * Maps the company hierarchy layout into its binding fields and keeps the two included bindings,
 * the search bar and the no-data view, in step with this binding. No variables are bound, so each
 * binding pass only takes and clears the dirty mask and then runs the includes' pending bindings.
 * mDirtyFlags follows the same pattern used across these bindings: include changes OR in a bit,
 * and invalidateAll sets the full-rebind bit.
 */
package com.rentafen.workbench.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rentafen.android.framework.view.NoScrollRecyclerView;
import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.contacts.widget.PinYinBar;

public class ActivityContactsCompanyHierarchyBindingImpl extends ActivityContactsCompanyHierarchyBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The array has 11 slots. Slot 0 (the root) contains the search bar include in slot 2, and
        // slot 1 (the inner RelativeLayout) contains the no-data include in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[] {"include_contacts_search_bar"}, new int[] {2}, new int[] {R.layout.include_contacts_search_bar});
        sIncludes.setIncludes(1, new String[] {"include_no_data_view"}, new int[] {3}, new int[] {R.layout.include_no_data_view});
        // These seven ids fill slots 4 to 10. For example, the employees list id goes to slot 5,
        // which the constructor casts to the RecyclerView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contacts_company_employees, 4);
        sViewsWithIds.put(R.id.contacts_company_employees_list, 5);
        sViewsWithIds.put(R.id.contacts_company_employees_pinyinbar, 6);
        sViewsWithIds.put(R.id.contacts_company_employees_barhint, 7);
        sViewsWithIds.put(R.id.contacts_company_hierarchy_lay, 8);
        sViewsWithIds.put(R.id.contacts_company_hierarchy_list, 9);
        sViewsWithIds.put(R.id.contacts_company_hierarchy_employees_list, 10);
    }
    /**
     * The RelativeLayout held in slot 1, which is also the parent of the no-data include.
     */
    private final RelativeLayout contentLayout;
    private final LinearLayout rootLayout;

    public ActivityContactsCompanyHierarchyBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The slot count 11 must match the size given to IncludedLayouts, since the constructor
        // reads indexes up to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityContactsCompanyHierarchyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 2 local fields: 0 is the search bar and 1 the no-data view, matching the
        // switch in onFieldChange(int, Object, int).
        super(bindingComponent, root, 2
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[7]
            , (RecyclerView) bindings[5]
            , (PinYinBar) bindings[6]
            , (NoScrollRecyclerView) bindings[10]
            , (ScrollView) bindings[8]
            , (NoScrollRecyclerView) bindings[9]
            , (IncludeContactsSearchBarBinding) bindings[2]
            , (IncludeNoDataViewBinding) bindings[3]
            );
        // Slots 0 and 1 are tagged layout views with no id, so they are read here and have their
        // binding tags cleared.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Runs after every field is set, because invalidateAll calls into both includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-rebind bit, the only bit above the two include flags.
            mDirtyFlags = 0x4L;
        }
        // Both includes are invalidated so that a full rebind redraws them as well.
        searchBar.invalidateAll();
        noDataView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work in this binding or in either include counts.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (searchBar.hasPendingBindings()) {
            return true;
        }
        if (noDataView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the search bar and 1 is the no-data view. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onSearchBarChanged((IncludeContactsSearchBarBinding) object, fieldId);
            case 1 :
                return onNoDataViewChanged((IncludeNoDataViewBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR.all sets flag 0 (0x1) and returns true. Other field ids return false.
     */
    private boolean onSearchBarChanged(IncludeContactsSearchBarBinding object, int fieldId) {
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
    /**
     * Only BR.all sets flag 1 (0x2). Other ids return false.
     */
    private boolean onNoDataViewChanged(IncludeNoDataViewBinding object, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is zeroed under the lock, which lets hasPendingBindings return false after this
        // pass unless an include still has work.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The search bar's bindings run before the no-data view's.
        executeBindingsOn(searchBar);
        executeBindingsOn(noDataView);
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): searchBar
        flag 1 (0x2L): noDataView
        flag 2 (0x4L): null
    flag mapping end*/
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and stores nothing, because this layout declares no variables.
        return true;
    }
}
