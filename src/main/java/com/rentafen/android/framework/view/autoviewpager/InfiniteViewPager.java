/*
 * A ViewPager that loops over an InfinitePagerAdapter's five-fold count and can advance itself on
 * a timer. Callers and the outer listener see real positions, from 0 to the item count minus one,
 * while the pager itself works in fake positions; FakePositionHelper converts between them. The
 * inner page listener checks each selected fake position. When it falls in the first or last copy,
 * a message is posted that jumps, without animation, back into the middle three copies, leaving
 * room to swipe either way. One Handler carries both the auto-scroll tick, which moves one page
 * and reschedules itself, and that jump. Touch handlers pause the tick on down and restart it on
 * up or cancel.
 */
package com.rentafen.android.framework.view.autoviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.rentafen.android.framework.utils.LogTool;

public class InfiniteViewPager extends ViewPager {
    
    /**
     * Message codes for mHandler: the periodic advance and the delayed jump back into the safe
     * range.
     */
    private static final int MSG_WHAT_AUTO_SCROLL = 1;
    private static final int MSG_WHAT_SAFE_POSITION = 2;

    /**
     * While true, a pager with at most one real item refuses touches.
     */
    private boolean minEnabled = true;
    /**
     * Set in setAdapter; because any adapter other than InfinitePagerAdapter throws there, it is
     * true once an adapter has been accepted.
     */
    private boolean infinite;
    private boolean autoScrolling;
    private boolean touching;
    private long autoScrollInterval = 3000; //millis
    private Handler mHandler;
    /**
     * While true, onInterceptTouchEvent asks the parent not to intercept touches.
     */
    private boolean allowParentIntercept = true;

    public InfiniteViewPager(Context context) {
        this(context, null);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    void init() {
        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
            
            @Override
            public void onPageSelected(int position) {
                // Example: with 4 real items the count is 20 and the safe range is 4 to 15.
                // Selecting 3 or 16 queues the jump 500 ms later, replacing any pending one, and
                // the outer listener is not told about that selection.
                if (position < FakePositionHelper.getFirstBoundary(InfiniteViewPager.this) ||
                        position > FakePositionHelper.getLastBoundary(InfiniteViewPager.this)) {
                    log("position:" + position + "->" + FakePositionHelper.toSafePosition(InfiniteViewPager.this, position) + "-return");
                    mHandler.removeMessages(MSG_WHAT_SAFE_POSITION);
                    Message m = mHandler.obtainMessage(MSG_WHAT_SAFE_POSITION);
                    m.arg1 = position;
                    mHandler.sendMessageDelayed(m, 500);
                    return;
                }
                
                log("position:" + position + "->" + FakePositionHelper.toSafePosition(InfiniteViewPager.this, position));
                
                if (mOnPageChangeListener != null) {
                    // The outer listener gets the real position, so fake 9 with 4 items is
                    // reported as 1.
                    mOnPageChangeListener.onPageSelected(FakePositionHelper.toRealPosition(InfiniteViewPager.this, position));
                }
            }
            
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mOnPageChangeListener != null) {
                    // Only the position is converted; the offset and pixel values pass through
                    // unchanged.
                    mOnPageChangeListener.onPageScrolled(FakePositionHelper.toRealPosition(InfiniteViewPager.this, position), 
                            positionOffset, positionOffsetPixels);
                }
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        };
        setOffscreenPageLimit(1);
        // super's setter installs this inner listener. The public override below only stores the
        // outer one, so calling it never replaces this listener.
        super.setOnPageChangeListener(onPageChangeListener);

        // The no-argument Handler binds to the constructing thread's Looper, and overriding
        // dispatchMessage handles messages here instead of in handleMessage.
        mHandler = new Handler() {
            
            @Override
            public void dispatchMessage(Message msg) {
                
                switch (msg.what) {
                    case MSG_WHAT_AUTO_SCROLL:
                        scrollToNextPage();
                        // Each tick schedules the next one, so auto scroll runs until
                        // stopAutoScroll removes the pending message.
                        scheduleNextScroll();
                        break;
                    case MSG_WHAT_SAFE_POSITION:
                        // Example: with 4 items, position 16 maps to 4 + 16 % 4 = 4, the same real
                        // item, so the jump without animation shows the same page.
                        setRealCurrentItem(FakePositionHelper.toSafePosition(
                                InfiniteViewPager.this, msg.arg1), false);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public void startAutoScroll() {
        startAutoScrollWithInterval(autoScrollInterval);
    }

    public void startAutoScrollWithInterval(long interval) {
        // With no adapter or a zero count nothing is scheduled and autoScrolling is left as it
        // was.
        if (getAdapter() == null || getAdapter().getCount() == 0) {
            return;
        }
        // The interval is stored so that a later startAutoScroll, such as on touch up, reuses it.
        autoScrollInterval = interval;
        autoScrolling = true;

        scheduleNextScroll();
    }
    
    private void scheduleNextScroll() {
        // Removing the old message before sending keeps at most one tick pending, so repeated
        // starts do not stack up into faster scrolling.
        mHandler.removeMessages(MSG_WHAT_AUTO_SCROLL);
        mHandler.sendEmptyMessageDelayed(MSG_WHAT_AUTO_SCROLL, autoScrollInterval);
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        mHandler.removeMessages(MSG_WHAT_AUTO_SCROLL);
    }

    /**
     * 自动滚动间隔
     *
     * @param interval ms
     */
    public void setAutoScrollTime(long interval) {
        // This only stores the value; a tick already pending keeps its old delay, and the new
        // value applies from the next scheduling.
        autoScrollInterval = interval;
    }

    @Override
    public void setCurrentItem(int item) {
        // The real item is placed in the copy the pager is already in: with 4 items and fake
        // current 13 (its copy starts at 12), item 2 becomes 14.
        super.setCurrentItem(FakePositionHelper.toFakePosition(this, item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(FakePositionHelper.toFakePosition(this, item), smoothScroll);
    }

    @Override
    public int getCurrentItem() {
        // Converts back to real, so fake 14 with 4 items returns 2.
        return FakePositionHelper.toRealPosition(this, getFakeCurrentItem());
    }

    private int getFakeCurrentItem() {
        return super.getCurrentItem();
    }

    private void setFakeCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    /**
     * Despite the name, this takes a fake position and passes it unchanged to ViewPager.
     */
    private void setRealCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    /**
     * 得到带循环的adapter的size
     */
    private int getAdapterSize() {
        return (getAdapter() == null) ? 0 : getAdapter().getCount();
    }

    /**
     * 得到不带循环的adapter的size
     */
    private int getAdapterRealSize() {
        // Dividing by 5 undoes InfinitePagerAdapter's five-fold count.
        return (getAdapter() == null) ? 0 : getAdapter().getCount() / 5;
    }

    /**
     * 是否是支持无限滚动，参加setAdapter()
     *
     * @return whether the viewpager is infinite.
     */
    private boolean isInfinite() {
        return infinite;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);

        infinite = (getAdapter() instanceof InfinitePagerAdapter);
        if (!infinite) {
            throw new IllegalArgumentException("Currently, only InfinitePagerAdapter is supported");
        }

        // Starts at toSafePosition(0), the first item of the second copy (fake 4 with 4 items), so
        // a full copy lies on each side.
        setRealCurrentItem(FakePositionHelper.toSafePosition(this, 0), false);
    }

    /**
     * ViewPager addition setOnPageChangeListener
     *
     */
    private OnPageChangeListener mOnPageChangeListener;

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    private void scrollToNextPage() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            stopAutoScroll();
            return;
        }

        // With one or no real items nothing moves, but the dispatcher still reschedules the next
        // tick.
        int count = isInfinite() ? FakePositionHelper.getRealCount(this) : adapter.getCount();
        if (count <= 1) {
            return;
        }

        int fakeCurrentItem = getFakeCurrentItem();
        int nextItem = fakeCurrentItem + 1;

        if (isInfinite()) {
            // Moving past the last safe position selects a page in the last copy, and
            // onPageSelected then queues the jump back.
            setFakeCurrentItem(nextItem);
        } else if (nextItem == count) {
            setFakeCurrentItem(0);
        }
    }

    /**
     * The body is empty, so calls to it give no output.
     */
    public static void log(String log) {
    }

    /**
     * 是否允许父容器对本控件进行拦截
     *
     * @param allow
     */
    public void setAllowParentIntercept(boolean allow) {
        this.allowParentIntercept = allow;
    }

    /**
     * 真实页数不超过1时是否屏蔽触摸事件
     *
     * @param enabled
     */
    public void setMinEnableFlag(boolean enabled) {
        this.minEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //request parent to not interrupt this event
        if(allowParentIntercept) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if(minEnabled) {
            // With minEnabled set and at most one real item, the pager neither intercepts nor
            // handles touches, so it cannot be swiped, and the auto-scroll handling below is
            // skipped.
            if (getAdapterRealSize() <= 1) {
                return false;
            }
        }

        // Down pauses auto scroll and up or cancel restarts it with the stored interval. touching keeps this
        // tracking alive after down has cleared autoScrolling. Without auto scroll, touches never
        // start it.
        if (autoScrolling || touching) {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    LogTool.d("pagerdev", "onInterceptTouchEventt up");
                    touching = false;
                    startAutoScroll();
                    break;
                case MotionEvent.ACTION_DOWN:
                    LogTool.d("pagerdev", "onInterceptTouchEvent down");
                    touching = true;
                    stopAutoScroll();
                    break;
                default:
                    break;

            }

        }
        // The touch handling above never changes the return value; super still decides
        // interception.
        return super.onInterceptTouchEvent(ev);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        /**
         * 只有真实adapter的大小大于1才有必要循环，否则没必要，同时，此处要关闭touch事件
         */
        if(minEnabled) {
            if (getAdapterRealSize() <= 1) {
                return false;
            }
        }

        // This mirrors the intercept handling. A down that reaches both methods is harmless,
        // because both start and stop clear any pending tick first.
        if (autoScrolling || touching) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    LogTool.d("pagerdev", "onTouchEvent up");
                    touching = false;
                    startAutoScroll();
                    break;
                case MotionEvent.ACTION_DOWN:
                    LogTool.d("pagerdev", "onTouchEvent down");
                    touching = true;
                    stopAutoScroll();
                    break;
                default:
                    break;

            }
        }
        return super.onTouchEvent(event);
    }
    
    /**
     * Every method here divides the adapter count by 5 to get the real item count n. The safe
     * range is fake positions n to 4n-1, the middle three copies.
     */
    public static class FakePositionHelper {
        
        public static int toFakePosition(InfiniteViewPager instance, int position) {
            int itemCount = instance.getAdapterSize() / 5;
            // An empty adapter maps to 0 and avoids a modulo by zero.
            if (itemCount == 0) {
                return 0;
            }
            int newPosition = position % itemCount;
            int currentItem = instance.getFakeCurrentItem();
            // Rounds the current fake item down to the start of its copy.
            currentItem = currentItem - (currentItem % itemCount);
            return currentItem + newPosition;
        }
        
        public static int toRealPosition(InfiniteViewPager instance, int position) {
            int itemCount = instance.getAdapterSize() / 5;
            if (itemCount == 0) {
                return 0;
            }
            return (position % itemCount);
        }
        
        /**
         * 安全区间的第一个位置
         */
        public static int getFirstBoundary(InfiniteViewPager instance) {
            return instance.getAdapterSize() / 5;
        }
        
        public static int getLastBoundary(InfiniteViewPager instance) {
            // Example: n = 4 gives 4 * 4 - 1 = 15.
            return (instance.getAdapterSize() / 5 * 4) - 1;
        }
        
        public static int getRealCount(InfiniteViewPager instance) {
            return instance.isInfinite() ? (instance.getAdapterSize() / 5) : (instance
                    .getAdapterSize());
        }
        
        /**
         * Works for any ViewPager: the real count for this class, getItemCount for an
         * InfinitePagerAdapter in a plain ViewPager, otherwise the adapter count, or 0 with no
         * adapter.
         */
        public static int getPagerRealCount(ViewPager instance) {
            if (instance instanceof InfiniteViewPager) {
                return getRealCount((InfiniteViewPager) instance);
            } else {
                PagerAdapter pagerAdapter = instance.getAdapter();
                if (pagerAdapter instanceof InfinitePagerAdapter) {
                    return ((InfinitePagerAdapter) instance
                            .getAdapter()).getItemCount();
                } else {
                    return pagerAdapter == null ? 0 : pagerAdapter
                            .getCount();
                }
            }
        }
        
        public static int toSafePosition(InfiniteViewPager instance, int position) {
            int count = getRealCount(instance);
            if (count == 0) {
                return 0;
            }
            
            int bottomEdge = getFirstBoundary(instance);
            int topEdge = getLastBoundary(instance);
            
            if (position < bottomEdge) {
                // Both branches keep position % n. With n = 4, position 2 maps to (16 - 4) + 2 =
                // 14 in the last safe copy, and position 17 maps to 4 + 1 = 5 in the first.
                return ((topEdge + 1) - count) + (position % count);
            } else if (position > topEdge) {
                return bottomEdge + (position % count);
            } else {
                return position;
            }
        }
    }
}
