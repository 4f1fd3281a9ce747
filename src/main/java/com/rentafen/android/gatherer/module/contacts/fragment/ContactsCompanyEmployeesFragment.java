/*
 * A contacts fragment with no behaviour of its own. onCreate and onCreateView pass their arguments
 * straight to BaseFragment, and the returned view is whatever the base class builds.
 */
package com.rentafen.android.gatherer.module.contacts.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.base.fragment.BaseFragment;

public class ContactsCompanyEmployeesFragment extends BaseFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void init() {
        addListener();
    }

    private void addListener(){

    }


}
