/*
 * Search-tip list adapter that renders each ContactsEmployeeBean through the
 * item_contacts_employee data-binding layout. createViewHolder supplies a new holder for each row
 * view. The holder's createView inflates the layout and keeps its binding, and onBindData later
 * pushes the bean into that binding.
 */
package com.rentafen.workbench.module.contacts.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.module.search.adapter.AbsSearchTipListAdapter;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.ItemContactsEmployeeBinding;
import com.rentafen.workbench.module.contacts.model.ContactsEmployeeBean;

public class ContactsCompanySearchListAdapter extends AbsSearchTipListAdapter<ContactsEmployeeBean> {

    /**
     * Used only for the LayoutInflater in the inner holders, which read it from the enclosing
     * adapter instance.
     */
    private Context context;

    public ContactsCompanySearchListAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected AbsBaseHolderAdapter.BaseViewHolder<ContactsEmployeeBean> createViewHolder() {
        return new EmployeesViewHolder();
    }

    /**
     * An inner, non-static class, so it can reach the adapter's context. Each holder owns one
     * binding, inflated with attachToRoot false so the root is returned unattached for the list to
     * add.
     */
    class EmployeesViewHolder extends AbsBaseHolderAdapter.BaseViewHolder<ContactsEmployeeBean> {
        ItemContactsEmployeeBinding binding;

        @Override
        protected View createView(ViewGroup container) {

            binding = (ItemContactsEmployeeBinding)
                    DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_contacts_employee, container, false);

            return binding.getRoot();
        }

        @Override
        protected void onBindData(ContactsEmployeeBean bean) {
            // binding is only assigned in createView, so that must have run on this holder before
            // onBindData.
            binding.setEmployee(bean);
        }
    }
}
