/*
 * Minimal home fragment that shows the fragment_default layout and keeps every title-bar default,
 * so its title is its fragment tag.
 */
package com.rentafen.android.framework.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.R;

public class DefaultFragment extends AbsHomeFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_default, container, false);
    }
}
