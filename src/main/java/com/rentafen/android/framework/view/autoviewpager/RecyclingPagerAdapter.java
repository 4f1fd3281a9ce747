/*
 * A PagerAdapter that reuses item views. instantiateItem asks the RecycleBin for a scrapped view
 * of the position's type and passes it as convertView to obtainItemView, which calls getView by
 * default. destroyItem removes the view and files it back in the bin. Each page object is the view
 * itself, so isViewFromObject is an identity check.
 */
package com.rentafen.android.framework.view.autoviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final RecycleBin recycleBin;

    public RecyclingPagerAdapter() {
        this(new RecycleBin());
    }

    RecyclingPagerAdapter(RecycleBin recycleBin) {
        this.recycleBin = recycleBin;
        // getViewTypeCount is called from this constructor, so a subclass override runs before the
        // subclass's own fields are set and must not depend on them.
        recycleBin.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public void notifyDataSetChanged() {
        // Active views are moved to scrap and trimmed before ViewPager is told the data changed.
        recycleBin.scrapActiveViews();
        super.notifyDataSetChanged();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        final int viewType = getItemViewType(position);
        View view;
        
        // Views of type ITEM_VIEW_TYPE_IGNORE bypass the bin both when created and when destroyed.
        if (viewType != AdapterView.ITEM_VIEW_TYPE_IGNORE) {
            view = recycleBin.getScrapView(position, viewType);
        } else {
            view = null;
        }
        
        view = obtainItemView(position, view, container);
        // The view added here is also returned as the page's key object.
        container.addView(view);
        
        return view;
    }
    
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        final int viewType = getItemViewType(position);
        if (viewType != AdapterView.ITEM_VIEW_TYPE_IGNORE) {
            recycleBin.addScrapView(view, position, viewType);
        }
    }
    
    protected View obtainItemView(int position, View convertView, ViewGroup container) {
        return getView(position, convertView, container);
    }
    
    public abstract View getView(int position, View convertView, ViewGroup container);
    
    public int getViewTypeCount() {
        return 1;
    }
    
    /**
     * Every position is type 0 by default. With more types, each value must lie below
     * getViewTypeCount, since the bin only has buckets from 0 to count - 1.
     */
    public int getItemViewType(int motherPosition) {
        return 0;
    }
}
