/*
 * A ScrollView that hands touch dispatch and scroll-change notifications to an optional
 * ScrollTouchListener; without a listener it acts as a plain ScrollView. getScrollRange reports
 * how far the content can scroll.
 */
package com.rentafen.android.gatherer.view.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class EnhancedScrollView extends ScrollView {

    private ScrollTouchListener scrollTouchListener;

    public EnhancedScrollView(Context context) {
        super(context, null);
    }

    public EnhancedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (scrollTouchListener != null) {
            // The listener sees the event first. If it returns true, the short-circuit skips the
            // ScrollView's own handling, so the view neither scrolls nor passes the event to its
            // children.
            return scrollTouchListener.dispatchEvent(ev) || super.dispatchTouchEvent(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Child height minus the padded visible height, floored at 0; with no child the range is 0.
     */
    public int getScrollRange() {
        int scrollRange = 0;
        if (getChildCount() > 0) {
            int contentAreaHeight = getHeight() - getPaddingBottom() - getPaddingTop();
            int scrollableHeight = getChildAt(0).getHeight();
            scrollRange = Math.max(0, scrollableHeight - contentAreaHeight);
        }
        return scrollRange;
    }

    public ScrollTouchListener getScrollTouchListener() {
        return scrollTouchListener;
    }

    public void setScrollTouchListener(ScrollTouchListener scrollTouchListener) {
        this.scrollTouchListener = scrollTouchListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollTouchListener != null) {
            // Called after the ScrollView has updated its own state, with the new and old offsets.
            scrollTouchListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface ScrollTouchListener {
        boolean dispatchEvent(MotionEvent ev);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

}
