/*
 * A ScrollView that offers every touch event and scroll change to an optional ScrollTouchListener
 * alongside its own handling.
 */
package com.rentafen.android.framework.view.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class EnhancedScrollView extends ScrollView {
    public interface ScrollTouchListener {
        public boolean consumeTouch(MotionEvent event);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private ScrollTouchListener scrollTouchListener;

    public EnhancedScrollView(Context context) {
        super(context, null);
    }

    public EnhancedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When consumeTouch returns true, the ScrollView's own dispatch is skipped for that event,
        // so it neither scrolls nor passes the event to children. With no listener set, it behaves
        // as a plain ScrollView.
        if (scrollTouchListener != null)
            return scrollTouchListener.consumeTouch(event) || super
                    .dispatchTouchEvent(event);
        else
            return super.dispatchTouchEvent(event);
    }

    /**
     * Computes how far the first child can scroll: child height minus the height inside the
     * padding, never negative, and 0 with no child.
     */
    public int getScrollRange() {
        int scrollRange = 0;
        if (getChildCount() > 0) {
            int child = getChildAt(0).getHeight();
            scrollRange = Math.max(0,
                    child - (getHeight() - getPaddingBottom() - getPaddingTop()));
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
        if(scrollTouchListener != null)
        scrollTouchListener.onScrollChanged(l, t, oldl, oldt);
    }
}
