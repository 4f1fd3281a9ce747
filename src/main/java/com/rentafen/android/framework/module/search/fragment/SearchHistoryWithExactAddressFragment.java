/*
 * Puts a clickable exact-address row at the top of the history view built by the base fragment.
 * The row's listener can be set either before or after the view exists.
 */
package com.rentafen.android.framework.module.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.R;

public class SearchHistoryWithExactAddressFragment extends BaseSearchHistoryFragment {

    private View exactAddressView;
    private View.OnClickListener exactAddressListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The base fragment's view must be a ViewGroup, so the row can be added to it.
        ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        exactAddressView = inflater.inflate(R.layout.search_history_exact_address_search, null, false);
        // The listener may still be null here; setExactAddressListener applies one set later.
        exactAddressView.setOnClickListener(exactAddressListener);

        // Index 0 places the row before the history content.
        rootView.addView(exactAddressView, 0);

        return rootView;
    }

    public void setExactAddressListener(View.OnClickListener exactAddressListener) {
        this.exactAddressListener = exactAddressListener;
        if (exactAddressView != null) {
            exactAddressView.setOnClickListener(this.exactAddressListener);
        }
    }
}
