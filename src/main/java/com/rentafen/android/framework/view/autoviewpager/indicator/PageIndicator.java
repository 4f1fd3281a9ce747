package com.rentafen.android.framework.view.autoviewpager.indicator;

import android.support.v4.view.ViewPager;

/**
 * A view that shows which page of a ViewPager is current. It takes the pager's page change
 * listener, so a page listener of the screen is set on the indicator instead.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    /**
     * Binds the indicator to the pager.
     */
    void setViewPager(ViewPager view);

    /**
     * Moves the pager, and with it the indicator, to the page.
     */
    void setCurrentItem(int item);

    /**
     * The listener told of the pager's page changes after the indicator.
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
