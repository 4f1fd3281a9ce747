/*
 * Abstract base for refreshable list fragments that adds a protected blocks string and a
 * requestData callback interface for subclasses.
 */
package com.rentafen.discovery.module.collecthouse.fragment;

import android.os.Bundle;

import com.rentafen.android.framework.refresh.fragment.NetworkRefreshableListViewFragment;

public abstract class MassHouseCollectInnerFragment extends NetworkRefreshableListViewFragment {
    protected String blocks;

    public interface OnRequestData {
        void requestData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
