package com.rentafen.android.framework.view.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * The scroll view of a details page with a photo header. Its controller sees every touch first,
 * to resize the photo header, and is told of every scroll.
 */
public class MyScrollViewForShowPics extends ScrollView {

    /**
     * Resizes the photo header with the touches of the scroll view. Returning true from
     * handleTouchEvent keeps the touch away from the scroll view.
     */
    public interface ScrollViewController {
        boolean handleTouchEvent(MotionEvent ev);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private ScrollViewController mScrollViewController;

    public MyScrollViewForShowPics(Context context) {
        super(context);
    }

    public MyScrollViewForShowPics(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollViewForShowPics(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setmScrollViewController(ScrollViewController scrollViewController) {
        this.mScrollViewController = scrollViewController;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mScrollViewController != null && mScrollViewController.handleTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollViewController != null) {
            mScrollViewController.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * How far the content can scroll: the amount the child exceeds the padded viewport, never
     * negative, and 0 with no child.
     */
    public int getScrollRange() {
        int scrollRange = 0;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            scrollRange = Math.max(0, child.getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()));
        }
        return scrollRange;
    }
}
