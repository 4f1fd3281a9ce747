package com.rentafen.android.framework.listener;

import android.databinding.m;

/**
 * Called by a filter list adapter with the tapped item, the binding and its position.
 */
public interface OnFilterMenuItemClickListener<T> {
    void onItemClick(T item, m binding, int position);
}
