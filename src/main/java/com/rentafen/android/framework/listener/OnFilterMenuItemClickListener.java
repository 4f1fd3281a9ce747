package com.rentafen.android.framework.listener;

import android.databinding.ViewDataBinding;

/**
 * Called by a filter list adapter with the tapped item, its binding and the menu type.
 */
public interface OnFilterMenuItemClickListener<T> {

    void onFilterMenuItemClick(T item, ViewDataBinding binding, int type);
}
