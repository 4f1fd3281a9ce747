/*
 * Resizes a photo pager fragment's view inside a ScrollView as the user drags, between the view's
 * measured height at first touch and the Activity content area's height, then snaps it to one end
 * when the finger lifts. dispatchTouchEvent drives the whole flow: it lazily reads the sizes,
 * rewrites the shared contentLayoutParams height during moves, and on release calls
 * startAnimation, which picks a direction and hands it to animateTo. animateTo notifies the
 * controller listener, switches the fragment into or out of full screen and calls resetScroll to
 * bring the scroll back to the top. Until setmPhotoViewFragment is called, touches pass straight
 * through.
 */
package com.rentafen.android.framework.view.photoview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ScrollView;

import com.rentafen.android.framework.module.photo.crop.RadioTabFlowLayoutSelfIndicator;
import com.rentafen.android.framework.module.photo.fragment.PhotoViewEndLessFragment;
import com.rentafen.android.framework.view.autoviewpager.InfiniteViewPager;

public class DetailScrollView extends ScrollView implements
        RadioTabFlowLayoutSelfIndicator.IndicatorLevel2{

    /**
     * Layout height of the content view at the moment the current drag was anchored; move events
     * subtract the drag distance from it.
     */
    private int startHeight = 0;
    private int collapsedHeight;
    private int screenHeight;

    private int expandedHeight;

    private View contentView;

    /**
     * Y of the drag anchor. It is reset to -1 on release and re-anchored on each move made while
     * the content sits collapsed.
     */
    private int mLastMotionY;
    private ViewGroup.LayoutParams contentLayoutParams;
    private boolean initialized = false;

    private PhotoViewEndLessFragment photoViewFragment;
    private PhotoViewControllerListener controllerListener;

    private MyScrollViewForShowPicsController.WrapperScrollViewListener scrollListener;

    /**
     * touchY is the previous move's y. lastDeltaY is the last per-event step, positive when the
     * finger moved up, and startAnimation reads it as the fling direction.
     */
    private int touchY;
    private int lastDeltaY;

    public DetailScrollView(Context context) {
        super(context, null);
    }

    public DetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs once, on the first touch after the fragment's view exists; while the view is null it
     * returns without setting initialized, so the next touch retries. collapsedHeight ends up as
     * the view's measured height. When the context is not an Activity, screenHeight stays 0, so
     * expandedHeight is 0.
     */
    private void initSizes() {
        if(!initialized) {
            contentView = photoViewFragment.getView();
            if (contentView == null) {
                return;
            }

            initialized = true;

            if (getContext() instanceof Activity) {
                screenHeight = ((Activity)this.getContext()).getWindow().findViewById(Window.ID_ANDROID_CONTENT).getMeasuredHeight();
                contentView = photoViewFragment.getView();
            }
            collapsedHeight = contentView.getHeight();
            collapsedHeight = contentView.getMeasuredHeight();
            expandedHeight = screenHeight;
            contentLayoutParams = contentView.getLayoutParams();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (photoViewFragment == null) {
            return super.dispatchTouchEvent(event);
        }

        initSizes();
        if (contentLayoutParams == null) {
            return super.dispatchTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // 初始手指点击事件的y，避免上下来回滑动不能同时滑动全图和list
                int y = (int) event.getY();
                // dy is the total drag since the anchor, positive when the finger has moved up; an
                // anchor of 500 and y of 400 give dy 100, so the height drops by 100.
                int dy = mLastMotionY - y;
                lastDeltaY = touchY - y;
                touchY = y;
                // While collapsed, an upward drag, or a downward drag with the list still
                // scrolled, only re-anchors. The ScrollView then scrolls normally, and any later
                // resizing starts from the current finger position instead of jumping.
                if (isAtMinHeight() && dy > 0 || (isAtMinHeight() && dy < 0 && getScrollY() > 0)) {
                    mLastMotionY = (int) event.getY();
                    startHeight = contentLayoutParams.height;
                    break;
                }

                // Example: startHeight 600 and a 150 px downward drag give dy -150 and height 750,
                // which is then clamped into collapsedHeight..expandedHeight.
                contentLayoutParams.height = startHeight - dy;
                if (contentLayoutParams.height > expandedHeight) {
                    contentLayoutParams.height = expandedHeight;
                }
                if (contentLayoutParams.height <= collapsedHeight) {
                    contentLayoutParams.height = collapsedHeight;
                }
                contentView.setLayoutParams(contentLayoutParams);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mLastMotionY = -1;
                startAnimation();
                break;
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = (int) event.getY();
                touchY = (int) event.getY();
                startHeight = contentLayoutParams.height;
                break;
        }
        // super runs for every action, so the ScrollView also scrolls while the content is being
        // resized.
        return super.dispatchTouchEvent(event);
    }

    public boolean isAtMinHeight() {
        return contentLayoutParams.height == collapsedHeight;
    }

    /**
     * Scales 300 ms by the share of the full collapse-to-expand range still to travel. With
     * collapsed 600, expanded 1800 and height 1200 heading to 600, value 600 over -1200 gives a
     * ratio of -0.5, which becomes 150 ms after Math.abs.
     */
    public int durationFor(int heightPos) {
        int value = contentLayoutParams.height - heightPos;

        float ratio = value * 1F / (collapsedHeight - expandedHeight);
        int result = Math.round(300 * ratio);
        return Math.abs(result);
    }

    /**
     * Chooses the snap direction from the last move step. An upward step over 12 px below
     * expandedHeight - 20, or over 36 px above it, collapses. A downward step over 12 px with the
     * list at its top expands. Otherwise isBelowThreshold decides, and nothing happens when the
     * content is already collapsed.
     */
    public void startAnimation() {
        if (lastDeltaY > 0) {
            if (contentLayoutParams.height > collapsedHeight
                    && contentLayoutParams.height < expandedHeight - 20
                    && lastDeltaY > 12
                    || (contentLayoutParams.height > expandedHeight - 20
                    && lastDeltaY > 36)) {
                animateTo(true);
                return;
            }
        } else {
            if (contentLayoutParams.height > collapsedHeight
                    && getScrollY() == 0 && lastDeltaY < -12) {
                animateTo(false);
                return;
            }
        }

        if (contentLayoutParams.height > collapsedHeight) {
            animateTo(isBelowThreshold());
        }
    }

    /**
     * True in the lower third of the range: collapsed 600 and expanded 1800 give a threshold of
     * 600 + 1200/3 = 1000, so height 900 collapses and 1100 expands.
     */
    public boolean isBelowThreshold() {
        int threshold = expandedHeight - collapsedHeight;
        threshold = collapsedHeight + threshold / 3;
        return contentLayoutParams.height < threshold;
    }

    /**
     * Animates the shared layout params height to the chosen end. The end callbacks run in the
     * update whose value equals the target, which ValueAnimator.ofInt reaches on its final frame.
     */
    public void animateTo(final boolean collapse) {
        ValueAnimator animator;
        if (collapse) {
            animator = ValueAnimator.ofInt(contentLayoutParams.height, collapsedHeight).setDuration(
                    durationFor(collapsedHeight));
        } else {
            animator = ValueAnimator.ofInt(contentLayoutParams.height, expandedHeight).setDuration(
                    durationFor(expandedHeight));
        }
        animator.start();
        ValueAnimator.AnimatorUpdateListener listener = new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();

                contentLayoutParams.height = value;
                contentView.setLayoutParams(contentLayoutParams);

                if (collapse && value == collapsedHeight) {
                    if (controllerListener != null) {
                        controllerListener.onCollapsed();
                    }
                    photoViewFragment.exitFullScreen();
                    resetScroll();
                    return;
                }
                else if (value == expandedHeight && !collapse) {
                    if (controllerListener != null) {
                        controllerListener.onExpanded(
                                photoViewFragment.getViewPager().getCurrentItem(),
                                InfiniteViewPager.FakePositionHelper.getPagerRealCount(photoViewFragment.getViewPager()));
                    }
                    photoViewFragment.enterFullScreen();

                    // Registers this view with the fragment's radio indicator, so page changes
                    // arrive in onPositionChanged and are forwarded to the controller listener.
                    photoViewFragment.getRadioIndicator().setIndicatorLevel2(DetailScrollView.this);
                    resetScroll();
                }
            }
        };
        animator.addUpdateListener(listener);
    }

    /**
     * Animates scrollY from its current value to 0 over 300 ms, posting a smoothScrollTo for each
     * animated value.
     */
    public void resetScroll() {
        clearAnimation();
        int dy;
        dy = getScrollY();

        ValueAnimator animator = ValueAnimator.ofInt(dy, 0).setDuration(300);
        animator.start();
        ValueAnimator.AnimatorUpdateListener listener = new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final int dy1 = (Integer) animation.getAnimatedValue();
                post(new Runnable() {
                    @Override
                    public void run() {
                        smoothScrollTo(0, dy1);
                    }
                });

            }
        };
        animator.addUpdateListener(listener);
    }

    /**
     * Height of the first child minus the inner viewport, floored at 0; a child of 2000 in an 1800
     * px view with no padding gives 200.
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

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // After every scroll change, reports whether the scroll now sits at its top.
        if (scrollListener != null) {
            scrollListener.onAtTopChanged(getScrollY() == 0);
        }
    }

    @Override
    public void onPositionChanged(int position, int total) {
        if (controllerListener != null) {
            controllerListener.onScrollPositionChanged(position, total);
        }
    }

    public void setmPhotoViewFragment(PhotoViewEndLessFragment photoViewFragment) {
        this.photoViewFragment = photoViewFragment;
    }

    public void setControllerListener(PhotoViewControllerListener controllerListener) {
        this.controllerListener = controllerListener;
    }

    public void setScrolListener(MyScrollViewForShowPicsController.WrapperScrollViewListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
