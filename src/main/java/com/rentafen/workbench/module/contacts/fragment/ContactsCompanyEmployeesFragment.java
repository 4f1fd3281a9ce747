/*
 * Fragment that adds nothing to BaseFragment: onCreate and onCreateView only pass straight to the
 * superclass, so it shows whatever view BaseFragment builds and requests no data of its own.
 */
package com.rentafen.workbench.module.contacts.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.base.fragment.BaseFragment;

/**
 * 公司联系人 - 公司员工列表
 */
public class ContactsCompanyEmployeesFragment extends BaseFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
