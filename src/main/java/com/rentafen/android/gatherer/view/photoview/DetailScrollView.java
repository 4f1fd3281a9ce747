/*
 * Lets the user resize a photo fragment's view by dragging inside this scroll view, between the
 * view's first measured height and the activity content height. dispatchTouchEvent inspects each
 * touch to change that height and still passes it on, so normal scrolling keeps working. Once the
 * view is fully collapsed, drags scroll the content instead. On release, settleHeight picks
 * collapse or expand from the last step's speed or the current height, and animateHeight runs the
 * change. Reaching either end notifies the controller listener, hides or shows the fragment's
 * bottom, and scrolls back to the top.
 */
package com.rentafen.android.gatherer.view.photoview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.rentafen.android.gatherer.module.base.photo.fragment.PhotoViewEndLessFragment;
import com.rentafen.android.gatherer.view.autoviewpager.InfiniteViewPager;
import com.rentafen.android.gatherer.view.customtitle.RadioTabFlowLayoutSelfIndicator;

public class DetailScrollView extends ScrollView implements RadioTabFlowLayoutSelfIndicator.IndicatorLevel2 {
    private View contentView;
    /**
     * Height of the content view when the current drag was anchored; the new height is this minus
     * the finger travel since anchorY.
     */
    private int startHeight = 0;
    private ViewGroup.LayoutParams contentParams;

    /**
     * Y of the previous touch event, used to get the single-step distance in moveDelta.
     */
    private int prevY;
    private int anchorY;
    private int contentAreaHeight;
    /**
     * Collapsed height: the content view's measured height at the first touch. maxHeight is the
     * activity content area height.
     */
    private int minHeight;
    private int maxHeight;

    private boolean initialized = false;
    private PhotoViewControllerListener controllerListener;
    private MyScrollViewForShowPicsController.WrapperScrollViewListener scrollListener;
    private PhotoViewEndLessFragment photoFragment;
    /**
     * Pixels the finger moved up on the last move event, negative when moving down; settleHeight
     * reads it as the release speed.
     */
    private int moveDelta;

    public DetailScrollView(Context context) {
        super(context, null);
    }

    public DetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs once, at the first touch after the fragment's view exists; while that view is null it
     * retries on the next event. When the context is not an Activity, contentAreaHeight stays 0,
     * so maxHeight is 0.
     */
    private void initContentView() {
        if (!initialized) {
            contentView = photoFragment.getView();
            if (null == contentView) {
                return;
            }
            this.initialized = true;
            if (null != getContext() && getContext() instanceof Activity) {
                contentAreaHeight = ((Activity) getContext()).getWindow().findViewById(android.R.id.content)
                        .getMeasuredHeight();
                contentView = photoFragment.getView();

            }
            minHeight = contentView.getHeight();
            minHeight = contentView.getMeasuredHeight();

            maxHeight = contentAreaHeight;
            contentParams = contentView.getLayoutParams();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Without a fragment set, every touch is plain ScrollView handling.
        if (null == photoFragment) {
            return super.dispatchTouchEvent(event);
        }
        initContentView();
        if (null == contentParams) {
            return super.dispatchTouchEvent(event);
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A new gesture anchors at the finger and starts resizing from the current height.
            anchorY = (int) event.getY();
            prevY = (int) event.getY();
            startHeight = contentParams.height;
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            anchorY = -1;
            settleHeight();
            break;
        case MotionEvent.ACTION_MOVE:
            int currentY = (int) event.getY();
            // scroll distance since the anchor
            int deltaY = anchorY - currentY;

            // movement since the previous event
            moveDelta = prevY - currentY;
            prevY = currentY;
            // already collapsed: let the scroll view scroll
            if ((isAtMinHeight() && deltaY > 0)
                    || (isAtMinHeight() && deltaY < 0 && this.getScrollY() > 0)) {
                // update anchor
                anchorY = (int) event.getY();
                // Re-anchoring here means a later resize starts from the current finger position
                // without a jump.
                startHeight = contentParams.height;
                // pass event
                break;
            }
            // handle resizing
            contentParams.height = startHeight - deltaY;

            // Example: startHeight 400, anchor 500 and finger at 450 give deltaY 50 and height
            // 350, so dragging up shrinks the view. The result is then clamped to
            // minHeight..maxHeight, with minHeight applied last.
            if (contentParams.height > maxHeight) {
                contentParams.height = maxHeight;
            }
            if (contentParams.height <= minHeight) {
                contentParams.height = minHeight;
            }
            contentView.setLayoutParams(contentParams);
            break;
        }
        // Every event also reaches the ScrollView, so the content can scroll in the same gesture.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Exact equality works because the clamp and the collapse animation's end value both set
     * minHeight exactly.
     */
    public boolean isAtMinHeight() {
        return contentParams.height == minHeight;
    }

    /**
     * Scales 300 ms by the share of the full range still to cover. Example: min 400, max 1000,
     * height 700 and target 1000 give (700-1000)/(400-1000) = 0.5, so 150 ms.
     */
    public int computeDuration(int targetPosition) {
        float distanceRatio = (float) (contentParams.height - targetPosition) / (minHeight - maxHeight);
        return Math.abs(Math.round(distanceRatio * 300));
    }

    /**
     * The last step decides first. Moving up more than 12 px collapses, but above maxHeight - 20
     * the step must exceed 36 px. Moving down more than 12 px with the content scrolled to the top
     * expands. Otherwise the height snaps by shouldCollapse, and at minHeight nothing is animated.
     */
    public void settleHeight() {
        if (moveDelta > 0) {
            if ((contentParams.height > minHeight && contentParams.height < maxHeight - 20 && moveDelta > 12)
                    || (contentParams.height > maxHeight - 20 && moveDelta > 36)) {
                animateHeight(true);
                return;
            }
        } else {
            if (contentParams.height > minHeight && this.getScrollY() == 0 && moveDelta < -12) {
                animateHeight(false);
                return;
            }

        }
        if (contentParams.height > minHeight) {
            animateHeight(shouldCollapse());
        }
    }

    /**
     * Collapses below one third of the range. Example: min 400 and max 1000 give 600 / 3 = 200 and
     * a threshold of 600, so 550 collapses and 650 expands.
     */
    public boolean shouldCollapse() {
        int delta = maxHeight - minHeight;
        int half = delta / 3;
        int midpoint = minHeight + half;
        return contentParams.height < midpoint;
    }

    /**
     * Animates contentParams.height to minHeight or maxHeight and applies each frame to the
     * content view; the end actions run on the frame where the end value is reached.
     */
    public void animateHeight(final boolean shouldCollapse) {
        ValueAnimator valueAnimator;
        if (shouldCollapse) {
            valueAnimator = ValueAnimator.ofInt(contentParams.height, minHeight)
                    .setDuration(computeDuration(minHeight));
        } else {
            valueAnimator = ValueAnimator.ofInt(contentParams.height, maxHeight)
                    .setDuration(computeDuration(maxHeight));
        }
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int toHeight = (Integer) valueAnimator.getAnimatedValue();
                contentParams.height = toHeight;
                contentView.setLayoutParams(contentParams);
                if (shouldCollapse && toHeight == minHeight) {
                    if (controllerListener != null) {
                        controllerListener.photoToMiddle();
                    }
                    photoFragment.hidenBottom();
                    resetScroll();
                } else if (toHeight == maxHeight && !shouldCollapse) {
                    if (controllerListener != null) {
                        controllerListener.photoToBottom(photoFragment.getmViewPager().getCurrentItem(),
                                InfiniteViewPager.PageCounter.getPageCount(photoFragment.getmViewPager()));
                    }
                    photoFragment.showBottom();
                    // After expanding, this view becomes the fragment indicator's level-2
                    // listener, whose calls arrive at ChangeIndicator2.
                    photoFragment.getRadioIndicator().setIndicatorLevel2(DetailScrollView.this);
                    resetScroll();
                }
            }
        });
    }

    /**
     * Scrolls back to the top.
     */
    public void resetScroll() {
        this.clearAnimation();
        // Animates from the current scroll offset to 0 over 300 ms, and each frame posts a
        // smoothScrollTo to that offset.
        final ValueAnimator anim = ValueAnimator.ofInt(this.getScrollY(), 0).setDuration(300);
        anim.start();
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator vAnim) {
                final int y = (Integer) vAnim.getAnimatedValue();
                post(new Runnable() {

                    @Override
                    public void run() {
                        smoothScrollTo(0, y);
                    }

                });
            }
        });
    }

    /**
     * Child height minus the padded visible height, never below 0. Example: child 1500 and view
     * 1000 with no padding give 500.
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

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != scrollListener) {
            // Tells the listener whether the content is scrolled to the very top.
            scrollListener.outScrollViewHead(getScrollY() == 0);
        }
    }

    @Override
    public void ChangeIndicator2(int pos, int size) {
        if (controllerListener != null) {
            controllerListener.ChangeIndicator(pos, size);
        }
    }

    public void setmPhotoViewFragment(PhotoViewEndLessFragment mPhotoViewFragment) {
        this.photoFragment = mPhotoViewFragment;
    }

    public void setControllerListener(PhotoViewControllerListener controllerListener) {
        this.controllerListener = controllerListener;
    }

    public void setScrolListener(MyScrollViewForShowPicsController.WrapperScrollViewListener l) {
        scrollListener = l;
    }
}
