/*
 * Holds detached item views for reuse, bucketed by view type and keyed by the position they last
 * showed. addScrapView files a view when the adapter destroys it. getScrapView returns one,
 * preferring the same position and otherwise the one with the highest key. scrapActiveViews moves
 * the recorded active views to scrap and then trims every bucket. setViewTypeCount must run first,
 * since scrapViews and mainScrap are null until it does.
 */
package com.rentafen.android.framework.view.autoviewpager;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

public class RecycleBin {
    
    /**
     * Parallel arrays indexed by position: a view and its type, with -1 once a slot is cleared.
     */
    private View[] activeViews = new View[0];
    private int[] activeViewTypes = new int[0];
    /**
     * One SparseArray per view type, each keyed by position.
     */
    private SparseArray<View>[] scrapViews;
    
    private int viewTypeCount;
    
    /**
     * Shortcut to scrapViews[0] for the single-type case.
     */
    private SparseArray<View> mainScrap;
    
    public void setViewTypeCount(int viewTypeCount) {
        // At least one bucket is needed, so counts below 1 are rejected.
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        @SuppressWarnings("unchecked")
        SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<View>();
        }
        this.viewTypeCount = viewTypeCount;
        mainScrap = scrapViews[0];
        this.scrapViews = scrapViews;
    }
    
    View getScrapView(int position, int type) {
        // With one type the type argument is ignored and the main bucket is always used.
        if (viewTypeCount == 1) {
            return retrieveFromScrap(mainScrap, position);
        } else if (type >= 0 && type < scrapViews.length) {
            return retrieveFromScrap(scrapViews[type], position);
        }
        return null;
    }
    
    void addScrapView(View scrap, int position, int type) {
        if (viewTypeCount == 1) {
            // A put on an existing key replaces the view stored earlier for that position.
            mainScrap.put(position, scrap);
        } else {
            scrapViews[type].put(position, scrap);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Drops any accessibility delegate, so a reused view starts without one.
            scrap.setAccessibilityDelegate(null);
        }
    }
    
    void scrapActiveViews() {
        final View[] activeViews = this.activeViews;
        final int[] activeViewTypes = this.activeViewTypes;
        final boolean multipleScraps = viewTypeCount > 1;
        
        SparseArray<View> scrapViews = mainScrap;
        final int count = activeViews.length;
        
        // Walks backwards and clears each slot, so every entry in activeViews ends up null.
        for (int i = count - 1; i >= 0; i--) {
            final View victim = activeViews[i];
            if (victim != null) {
                int whichScrap = activeViewTypes[i];
                
                activeViews[i] = null;
                activeViewTypes[i] = -1;
                
                final int position = i;
                
                // A view with a negative type leaves the active list without being scrapped.
                if (!shouldRecycleViewType(whichScrap)) {
                    continue;
                }
                
                if (multipleScraps) {
                    scrapViews = this.scrapViews[whichScrap];
                }
                scrapViews.put(position, victim);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    victim.setAccessibilityDelegate(null);
                }
            }
        }
        
        trimScrapViews();
    }
    
    private void trimScrapViews() {
        // The limit is the length of the active array. With an empty active array, as at start,
        // every bucket is emptied.
        final int childCount = activeViews.length;
        final int typeCount = viewTypeCount;
        final SparseArray<View>[] scrapViews = this.scrapViews;
        
        // No more than 100% extra (x2) views of those required on screen
        for (int i = 0; i < typeCount; i++) {
            final SparseArray<View> scrap = scrapViews[i];
            final int scrapCount = scrap.size();
            final int excess = scrapCount - childCount;
            int extras = 0;
            int extraKey = scrapCount - 1;
            while (extras < excess) {
                // SparseArray keeps keys sorted, so this removes the highest keys first: keys 1,
                // 2, 5, 7, 9 with a limit of 3 lose 9 and then 7.
                scrap.remove(scrap.keyAt(extraKey));
                extras++;
                extraKey--;
            }
        }
    }
    
    static View retrieveFromScrap(SparseArray<View> scrapViews, int position) {
        int size = scrapViews.size();
        
        if (size > 0) {
            // See if we still have a view for this position.
            for (int i = 0; i < size; i++) {
                int fromPosition = scrapViews.keyAt(i);
                View view = scrapViews.get(fromPosition);
                
                // An exact position match is removed and returned first.
                if (fromPosition == position) {
                    scrapViews.remove(fromPosition);
                    return view;
                }
            }
            
            // Pick the last view.
            int index = size - 1;
            // Otherwise the view at the highest position key is taken.
            View r = scrapViews.valueAt(index);
            scrapViews.remove(scrapViews.keyAt(index));
            return r;
        }
        
        return null;
    }
    
    /**
     * Only non-negative view types are recycled.
     */
    protected boolean shouldRecycleViewType(int viewType) {
        return viewType >= 0;
    }
}
