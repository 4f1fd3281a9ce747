/*
 * Resizes the photo fragment's root view from vertical drags that MyScrollViewForShowPics
 * forwards, between a collapsed height and the height of the window content area. When the drag is
 * released it animates the view to one end. The sizes are read once, in a runnable posted after
 * layout. Until the layout params are known, touch handling does nothing. A finished expand puts
 * the fragment in full screen, registers this object as its indicator's second level and notifies
 * the listener. A finished collapse exits full screen. Both then scroll the scroll view back to
 * the top. Scroll positions go to PhotoViewControllerListener and the at-top state goes to
 * WrapperScrollViewListener.
 */
package com.rentafen.android.framework.view.photoview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.rentafen.android.framework.module.photo.crop.RadioTabFlowLayoutSelfIndicator;
import com.rentafen.android.framework.module.photo.fragment.PhotoViewEndLessFragment;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.LogTool;
import com.rentafen.android.framework.view.autoviewpager.InfiniteViewPager;

public class MyScrollViewForShowPicsController implements RadioTabFlowLayoutSelfIndicator.IndicatorLevel2,MyScrollViewForShowPics.ScrollViewController {
	/**
	 * 上次 交互的Y坐标
	 */
	private int mLastMotionY;
	
	private MyScrollViewForShowPics scrollView;
	
	private Activity mActivity;
	
	private PhotoViewEndLessFragment photoFragment;
	
	private int mScreenWidth;
	
	private View contentView;
	/**
	 * 屏幕高度
	 */
	private int screenHeight;
	
	
	/**
	 * 内容视图最大高度 取决于content区域高度
	 */
	private int maxHeight;
	
	/**
	 * 内容视图最小高度
	 */
	private int minHeight;
	
	/**
	 * content区域高度
	 */
	private int contentHeight;

	/**
	 * scrollview 可滚动范围
	 */
	private int scrollRange;

	/**
	 * Y of the previous move event. It is only used to get dragDelta, the step of a single event,
	 * while mLastMotionY anchors the whole drag.
	 */
	private int previousTouchY;
	
	/**
	 * Height at ACTION_DOWN, or at the moment the drag was handed to the scroll view. The new
	 * height is dragStartHeight minus the finger travel since mLastMotionY.
	 */
	private int dragStartHeight = 0;
	
	/**
	 * Signed step of the latest move, positive when the finger moved up. startAnimation treats it
	 * as a rough flick speed.
	 */
	private int dragDelta;

	/**
	 * The contentView's own params object. It is changed in place and re-applied, so isCollapsed
	 * and the animator always see the live height.
	 */
	private ViewGroup.LayoutParams layoutParams;
	
	private boolean isAnimating = false;
	
	
	public MyScrollViewForShowPicsController(MyScrollViewForShowPics scrollView, Activity mActivity,
			PhotoViewEndLessFragment photoFragment) {
		this(scrollView, mActivity, photoFragment, null);
	}

	public MyScrollViewForShowPicsController(MyScrollViewForShowPics scrollView, Activity mActivity,
			PhotoViewEndLessFragment photoFragment,View[] photoViews) {
		this.scrollView = scrollView;
		this.mActivity = mActivity;
		this.photoFragment = photoFragment;
		this.photoViews = photoViews;
		this.scrollView.setmScrollViewController(this);
		
		// Posted so it runs after layout, when the measured heights are non-zero. Before it runs
		// the sizes are 0 and layoutParams is null.
		this.scrollView.post(new Runnable() {
			@Override
			public void run() {
				
				View content = mActivity.getWindow().findViewById(android.R.id.content);
				contentHeight = content.getMeasuredHeight()+0;
				
				WindowManager wm = MyScrollViewForShowPicsController.this.mActivity.getWindowManager();
				mScreenWidth = wm.getDefaultDisplay().getWidth();
				screenHeight = wm.getDefaultDisplay().getHeight();
				
				contentView = MyScrollViewForShowPicsController.this.photoFragment.getView();
				minHeight = contentView.getHeight();
				// The collapsed size is the fragment view's measured height at first layout. The
				// full size (maxHeight) is the content area height.
				minHeight = contentView.getMeasuredHeight();
				scrollRange = MyScrollViewForShowPicsController.this.scrollView.getScrollRange();
				maxHeight = contentHeight;
				layoutParams = contentView.getLayoutParams();
				
			}
		});
	}
	
	
	private PhotoViewControllerListener photoViewListener;
	
	
	
	public void setPhotoViewListener(PhotoViewControllerListener photoViewListener) {
		this.photoViewListener = photoViewListener;
	}


	public interface WrapperScrollViewListener{
		public void onAtTopChanged(boolean toTop);
	}
	
	private WrapperScrollViewListener wrapperListener;
	
	
	public void setWrapperListener(WrapperScrollViewListener wrapperListener) {
		this.wrapperListener = wrapperListener;
	}


	private void ensureLayoutParams(){
		if(layoutParams == null && contentView != null){
			layoutParams = contentView.getLayoutParams();
		}
	}
	
	
	@Override
	public boolean handleTouchEvent(MotionEvent ev) {
		ensureLayoutParams();
		// Without params nothing can be resized, so the event is left to the scroll view.
		if(layoutParams == null ){
			return false;
		}
		
		int action = ev.getAction();
		
		switch(action){
		case MotionEvent.ACTION_DOWN :
			mLastMotionY = (int) ev.getY();
			
			previousTouchY = (int)ev.getY();
			dragStartHeight = layoutParams.height;
			break;
		case MotionEvent.ACTION_MOVE :
			int y = (int) ev.getY();
			int deltaY = mLastMotionY - y; 
			dragDelta = previousTouchY - y;
			previousTouchY = y;
			
		    // When collapsed, an upward drag, or a downward drag while the scroll view is not at
		    // its top, belongs to the scroll view. The anchors are reset so that a later resize
		    // starts from the current finger position instead of jumping.
		    if((isCollapsed() && deltaY > 0 ) ||( isCollapsed() && deltaY < 0 && scrollView.getScrollY()>0)){
		    	mLastMotionY = (int) ev.getY();
		    	dragStartHeight = layoutParams.height;
		    	return false;
		    }
			
		    // Example: height 1200 at down, finger at 500 moves to 300, so deltaY is 200 and the
		    // height becomes 1000; dragging up shrinks the view. With min 600 and max 1800 the
		    // result is then clamped into 600..1800.
		    layoutParams.height = dragStartHeight - deltaY;
		    
			if(layoutParams.height > maxHeight) {
				layoutParams.height = maxHeight;
			}
			if(layoutParams.height <= minHeight) {
				layoutParams.height = minHeight;
			}
			contentView.setLayoutParams(layoutParams);
			break;
		case MotionEvent.ACTION_UP :
		case MotionEvent.ACTION_CANCEL :
			mLastMotionY = -1;
			
			startAnimation();
			
			break;
		}
		
		
		// Never reports the event as consumed.
		return false;
		
	}
	
	
	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		scrollView.getChildAt(scrollView.getChildCount() - 1);
		
		if(t - oldt == 0){
			LogTool.d("sishui", HouseConstantUtil.formatLogInfo("  mMyScrollView.getScrollY(): "+scrollView.getScrollY()));
		}
		
		LogTool.d("sishui", HouseConstantUtil.formatLogInfo("ScrollView onScrollChanged ....: "+l+" "+ t+" "+oldl+" "+oldt+"  geScrollY"+scrollView.getScrollY()));
		
		
		if(wrapperListener != null){
			// True exactly when scrollY is 0. It is sent on every scroll change, so the listener
			// can get the same value many times in a row.
			wrapperListener.onAtTopChanged(scrollView.getScrollY() == 0 ? true : false);
		}
	}


	@Override
	public void onPositionChanged(int left, int top) {
		if(photoViewListener != null){
			photoViewListener.onScrollPositionChanged(left, top);
		}
	}


	private View[] photoViews;


	/**
	 * Exact equality. The clamp in ACTION_MOVE and the animation end values both land the height
	 * exactly on minHeight.
	 */
	public boolean isCollapsed() {
		return layoutParams.height == minHeight;
	}

	
	public void resetScrollPosition() {
		scrollView.clearAnimation();
		// Runs from the current scrollY down to 0 over 300 ms. Each value is posted to
		// smoothScrollTo, which scrolls the scroll view back to its top.
		ObjectAnimator oa = ObjectAnimator.ofInt(scrollView, "height", scrollView.getScrollY(),0).setDuration(300);
		oa.start();
		
		final ObjectAnimator animator = oa;
		oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				final int scrollY = (Integer) animator.getAnimatedValue();
				scrollView.post(new Runnable() {
					@Override
					public void run() {
						scrollView.smoothScrollTo(0, scrollY);
					}
				});
			}
		});
	}

	
	
    public int durationFor(int heightTo){
        // Share of a 300 ms full-travel duration, proportional to the distance. Example: height
        // 1200, min 600, max 1800, target 600 gives 600 / -1200 * 300 = -150, so 150 ms.
        return Math.abs(Math.round(((layoutParams.height - heightTo) * 1.0F) / (minHeight - maxHeight) * 300));
    }
    
    
    public void startAnimation(){
        // A last step upward collapses the view if the height is strictly between min and max-20
        // with a step over 12, or above max-20 with a step over 36. A last step downward expands
        // it when above min, the scroll view is at the top and the step is below -12.
        if(dragDelta > 0){
            if ((layoutParams.height > minHeight && (layoutParams.height < maxHeight - 20) && dragDelta > 12)
                    || (layoutParams.height > maxHeight - 20 && dragDelta > 36)) {
            	animateHeight(true);
                return;
            }
        }
        else{
            if (layoutParams.height > minHeight && scrollView.getScrollY() == 0 && dragDelta < -12) {
            	animateHeight(false);
                return;
            }
        }

        // Otherwise the view snaps to the nearer end by the one-third threshold. At exactly
        // minHeight nothing animates.
        if(layoutParams.height > minHeight){
        	animateHeight(isNearMin());
        }
    }
    
    
	/**
	 * layout 的高度变化到非满屏之间 ，超过阈值就会至最大或者最小
	 */
	public boolean isNearMin(){
		// Example: min 600 and max 1800 give a threshold of 1000, so a release below 1000
		// collapses and at or above 1000 expands.
		int threshold = minHeight + ((maxHeight - minHeight)/3);
		
		return layoutParams.height < threshold;
	}

    
	public void animateHeight(final boolean minimize){
		
		isAnimating = true;
		
		ObjectAnimator oa = null;
		
		if(minimize == true){
			// The animated values are applied by the update listener below, through the shared
			// layout params.
			oa = ObjectAnimator.ofInt(contentView, "height",layoutParams.height , minHeight).setDuration(durationFor(minHeight));
		}else{
			oa = ObjectAnimator.ofInt(contentView, "height",layoutParams.height , maxHeight).setDuration(durationFor(maxHeight));
		}
		
		oa.start();
		oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				layoutParams.height = (Integer) animation.getAnimatedValue();
				contentView.setLayoutParams(layoutParams);
				
				// The end is detected when the value reaches minHeight or maxHeight exactly. The
				// listener runs before full screen changes and before the scroll reset.
				if(minimize == true && layoutParams.height == minHeight){
					if(photoViewListener != null){
						photoViewListener.onCollapsed();
					}
					
					photoFragment.exitFullScreen();
					
					resetScrollPosition();
				}else if(layoutParams.height == maxHeight && minimize == false){
					if(photoViewListener != null){
						// Reports the pager's current item and the real page count that
						// InfiniteViewPager gives for the endless pager.
						photoViewListener.onExpanded(photoFragment.getViewPager().getCurrentItem(), InfiniteViewPager.FakePositionHelper.getPagerRealCount(photoFragment.getViewPager()));
					}
					
					photoFragment.enterFullScreen();
					photoFragment.getRadioIndicator().setIndicatorLevel2(MyScrollViewForShowPicsController.this);
					resetScrollPosition();
				}
			}
		});
	}
}
