/*
 * Makes a finite adapter loop by reporting five copies of its items: getCount is getItemCount
 * times 5, and obtainItemView maps any pager position back with modulo before calling getView.
 * Subclasses supply getItemCount and override getView, whose default returns null.
 */
package com.rentafen.android.framework.view.autoviewpager;

import android.view.View;
import android.view.ViewGroup;

public abstract class InfinitePagerAdapter extends RecyclingPagerAdapter {
    
    @Override
    public final int getCount() {
        return getItemCount() * 5;
    }
    
    @Deprecated
    @Override
    protected View obtainItemView(int position, View convertView, ViewGroup container) {
        // With no items it returns null rather than taking a modulo by zero.
        if (getItemCount() == 0)
            return null;
        return getView(position % getItemCount(), convertView, container);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        return null;
    }

    /**
     * 返回真实的adapter的大小.
     */
    public abstract int getItemCount();
}
