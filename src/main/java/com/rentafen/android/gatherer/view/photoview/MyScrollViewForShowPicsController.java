/*
 * Lets a vertical drag on the scroll view resize the fragment's content view between a collapsed
 * height and the full window height, then settles it with an animation. The scroll view passes
 * each touch to dispatchEvent and each scroll change to onScrollChanged. Move events write
 * layoutParams.height directly, and on release onTouchReleased picks a target that animateHeight
 * reaches. Sizes are read in a posted runnable after layout, so until it runs layoutParams stays
 * null and touches do nothing. Reaching either end notifies the PhotoViewControllerListener, shows
 * or hides the fragment's bottom area and scrolls back to the top.
 */
package com.rentafen.android.gatherer.view.photoview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.rentafen.android.framework.log.LogUtil;
import com.rentafen.android.gatherer.module.base.photo.fragment.PhotoViewEndLessFragment;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.autoviewpager.InfiniteViewPager;
import com.rentafen.android.gatherer.view.customtitle.RadioTabFlowLayoutSelfIndicator;

public class MyScrollViewForShowPicsController implements RadioTabFlowLayoutSelfIndicator.IndicatorLevel2,
        MyScrollViewForShowPics.ScrollViewController {


    /**
     * Told after each scroll change whether the scroll view is exactly at its top (scrollY 0).
     */
    public interface WrapperScrollViewListener {
        void outScrollViewHead(boolean isScrollViewHead);
    }


    private View contentView;
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Expanded limit: the measured height of the window's content area.
     */
    private int maxHeight;
    /**
     * Collapsed limit: the content view's measured height once the first layout has run, so the
     * view's starting size is its collapsed size.
     */
    private int minHeight;
    /**
     * Anchor that the drag distance is measured from; it is moved while the view is pinned at
     * minHeight, so the next resize starts from the current finger position.
     */
    private int touchDownY;
    private int lastTouchY;
    /**
     * Change in y between the last two move events, positive when the finger moved up;
     * onTouchReleased reads it as the fling's direction and speed.
     */
    private int dragDeltaY;
    private int windowHeight;
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Height at the time the anchor was set; move events subtract the drag distance from it.
     */
    private int initialHeight = 0;
    private boolean animating = false;
    private int scrollRange;

    private WrapperScrollViewListener scrollViewListener;

    private Activity activity;
    private PhotoViewEndLessFragment fragment;
    private MyScrollViewForShowPics scrollView;
    private View[] views;

    private PhotoViewControllerListener photoViewListener;

    public MyScrollViewForShowPicsController(MyScrollViewForShowPics scrollView, Activity activity, final PhotoViewEndLessFragment fragment, View[] containers) {
        this.scrollView = scrollView;
        this.activity = activity;
        this.fragment = fragment;
        this.views = containers;

        scrollView.setmScrollViewController(this);
        // Posting defers these reads until the views have been laid out and their measured sizes
        // are known.
        this.scrollView.post(new Runnable() {
            @Override
            public void run() {
                View rv = activity.getWindow().findViewById(android.R.id.content);
                windowHeight = rv.getMeasuredHeight() - 0;

                contentView = fragment.getView();
                WindowManager wm = activity.getWindowManager();
                screenWidth = (int) wm.getDefaultDisplay().getWidth();//计算屏幕的宽度
                screenHeight = (int) wm.getDefaultDisplay().getHeight();//计算屏幕的高度


                minHeight = contentView.getHeight();
                minHeight = contentView.getMeasuredHeight();
                scrollRange = MyScrollViewForShowPicsController.this.scrollView.getScrollRange();
                maxHeight = windowHeight;
                // From here on dispatchEvent acts on touches.
                layoutParams = contentView.getLayoutParams();
            }});
    };

    /**
     * Covers a touch that arrives before the posted runnable has run; it still does nothing while
     * contentView is null.
     */
    private void initLayoutParams() {
        if (layoutParams == null) {
            if (contentView != null) {
                layoutParams = contentView.getLayoutParams();
            }
        }
    }

    /**
     * Returns false in every case; the height change is a side effect of move events.
     */
    @Override
    public boolean dispatchEvent(MotionEvent event) {
        initLayoutParams();
        if (layoutParams != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownY = (int) event.getY();
                    lastTouchY = (int) event.getY();
                    // Starting height for this gesture, so each move is applied relative to it.
                    initialHeight = layoutParams.height;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Marks that no finger is down before the release is judged.
                    touchDownY = -1;
                    onTouchReleased();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int yMove = (int) event.getY();
                    // Total distance since the anchor, positive when the finger moved up;
                    // dragDeltaY keeps only the last step.
                    int delta = touchDownY - yMove;
                    dragDeltaY = lastTouchY - yMove;
                    lastTouchY = yMove;
                    // While collapsed, an upward drag, or a downward drag with the scroll view not
                    // at its top, moves the anchor instead of the height, so the scroll view's own
                    // scrolling takes over.
                    if ((isAtMinHeight() && delta > 0)//drag from bottom to top, moveScreen from top to bottom
                            || (isAtMinHeight() && delta < 0 && scrollView.getScrollY() > 0)) {
                        touchDownY = (int) event.getY();
                        initialHeight = layoutParams.height;
                    } else {
                        // Example: initialHeight 600, anchor 500 and finger at 700 give delta -200
                        // and height 800, which is then clamped to the range; the min check runs
                        // last, so it wins if the limits cross.
                        layoutParams.height = initialHeight - delta;
                        if (layoutParams.height > maxHeight) {
                            layoutParams.height = maxHeight;
                        }
                        if (layoutParams.height <= minHeight) {
                            layoutParams.height = minHeight;
                        }
                        // Setting the params again requests a layout with the new height.
                        contentView.setLayoutParams(layoutParams);
                        int nextTouchY = touchDownY + delta;
                    }
                    return false;

            }
        }
        return false;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
        if (t - oldt == 0) {
            LogUtil.log("sishui", HouseConstantUtil.formatInfo("  mMyScrollView.getScrollY(): " + scrollView.getScrollY()));
        }
        LogUtil.log("sishui", HouseConstantUtil.formatInfo("ScrollView onScrollChanged ....: " + l + " " + t + " " + oldl + " " + oldt + "  geScrollY" + scrollView.getScrollY()));

        // The listener gets true only when scrollY is exactly 0.
        if (scrollViewListener != null) {
            scrollViewListener.outScrollViewHead(scrollView.getScrollY() == 0 ? true : false);
        }

    }

    /**
     * Needs layoutParams to be set, or it throws a NullPointerException.
     */
    public boolean isAtMinHeight() {
        return layoutParams.height == minHeight;
    }

    /**
     * Animates from the current scrollY down to 0 over 300 ms and posts a smoothScrollTo for each
     * animated value.
     */
    public void resetScrollPosition() {
        scrollView.clearAnimation();
        ObjectAnimator anim = ObjectAnimator.ofInt(scrollView, "height", new int[]{scrollView.getScrollY(), 0}).setDuration(300);
        anim.start();
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final int value = (Integer) animation.getAnimatedValue();
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0, value);
                    }
                });
            }
        });

    }

    /**
     * Scales 300 ms by the share of the full min-to-max range still to travel. Example: min 400,
     * max 1600, height 1000 stopping at 400 gives 600 / -1200 = -0.5, so 150 ms; abs keeps the
     * result non-negative in both directions.
     */
    public int computeDuration(int stoppingPoint) {
        float total = layoutParams.height - stoppingPoint;
        float heightDifference = minHeight - maxHeight;//negative number
        float ratio = total / heightDifference;
        int duration = Math.abs(Math.round(300f * ratio));
        return duration;
    }

    /**
     * Picks a target from the direction and size of the last move step first, and from the current
     * position after that.
     */
    public void onTouchReleased() {
        // Last step upward: collapse if it was over 12 px while below the top 20 px band, or over
        // 36 px inside that band; a height of exactly maxHeight - 20 matches neither case.
        if (dragDeltaY > 0) {
            if ((layoutParams.height > minHeight && layoutParams.height < maxHeight - 20 && dragDeltaY > 12)
                    || (layoutParams.height > maxHeight - 20 && dragDeltaY > 36)) {
                animateHeight(true);
                return;
            }
        } else {
            // Last step downward by more than 12 px, with the scroll view at its top, expands.
            if (layoutParams.height > minHeight && scrollView.getScrollY() == 0 && dragDeltaY < -12) {
                animateHeight(false);
                return;
            }
        }
        // no fling matched: snap to whichever end is nearer
        if (layoutParams.height > minHeight) {
            // A view already at minHeight is left as it is.
            animateHeight(isPastHalfway());
        }
    }

    /**
     * True when the height is below the first third of the range. Example: min 400 and max 1600
     * give a tipping point of 800, so 700 collapses and 900 expands.
     */
    public boolean isPastHalfway() {
        int heightDifference = maxHeight - minHeight;
        int tippingPoint = minHeight + heightDifference / 3;
        return layoutParams.height < tippingPoint;
    }

    /**
     * Animates the content view from its current height to minHeight or maxHeight and writes each
     * value into layoutParams; the end actions run on the update that lands exactly on the target.
     */
    public void animateHeight(boolean minimize) {
        animating = true;
        ObjectAnimator anim;
        if (minimize) {
            anim = ObjectAnimator.ofInt(contentView, "height", new int[]{layoutParams.height, minHeight}).setDuration(computeDuration(minHeight));
        } else {
            anim = ObjectAnimator.ofInt(contentView, "height", new int[]{layoutParams.height, maxHeight}).setDuration(computeDuration(maxHeight));
        }
        anim.start();
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                layoutParams.height = value;
                contentView.setLayoutParams(layoutParams);
                // Collapsed: tell the listener, hide the fragment's bottom area and scroll back to
                // the top.
                if (minimize && value == minHeight) {
                    if (photoViewListener != null) {
                        photoViewListener.photoToMiddle();
                    }
                    fragment.hidenBottom();
                    resetScrollPosition();
                } else if ((value == maxHeight) && (!minimize)) {
                    if (photoViewListener != null) {
                        photoViewListener.photoToBottom(fragment.getmViewPager().getCurrentItem(),
                                InfiniteViewPager.PageCounter.getCount((ViewPager) fragment.getmViewPager()));
                    }
                    fragment.showBottom();
                    fragment.getRadioIndicator().setIndicatorLevel2(MyScrollViewForShowPicsController.this);
                    resetScrollPosition();
                }

            }
        });


    }

    public void setPhotoViewControllerListener(PhotoViewControllerListener photoViewListener) {
        this.photoViewListener = photoViewListener;
    }

    /**
     * Forwards indicator changes from the radio tab layout to the listener, if one is set.
     */
    @Override
    public void ChangeIndicator2(int i, int count) {
        if (photoViewListener != null) {
            photoViewListener.ChangeIndicator(i, count);
        }

    }



    public void setScrollViewListener(WrapperScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

}
