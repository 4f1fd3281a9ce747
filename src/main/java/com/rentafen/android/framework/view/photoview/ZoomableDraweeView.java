package com.rentafen.android.framework.view.photoview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fresco SimpleDraweeView that concatenates its own matrix onto the canvas in onDraw, giving pinch
 * zoom about a fixed center and drag panning while zoomed. Touches go to the scale detector first,
 * and to the gesture detector only while no pinch runs, or always when scaling is disabled. Single
 * tap, long press and double tap go to listeners. currentScale holds the running product of the
 * applied factors. Falling to 1 or below resets to the identity matrix.
 */
public class ZoomableDraweeView extends SimpleDraweeView {
	private Matrix mCurrentMatrix;
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;
	private float currentScale = 1.0f;
	/**
	 * Set lazily to the view center when zero and not changed afterwards, so all zooming is about
	 * that point.
	 */
	private float pivotX;
	private float pivotY;
	private boolean canScale = true;

	public interface OnLongPressListener {
		void onLongPress();
		void onDoubleTap();
	}

	public interface ZoomOnClickListener {
		public void onSingleTap();

		public void onLongClickZoomView();
	}
	
	private OnLongPressListener longPressListener;
	private ZoomOnClickListener clickListener;
	
	
	public ZoomableDraweeView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    init();
	}

	public ZoomableDraweeView(Context context) {
		this(context, null);
	}

	public ZoomableDraweeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	private void init() {
		

		ScaleGestureDetector.SimpleOnScaleGestureListener onScaleGestureListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
			    float scaleFactor = detector.getScaleFactor();
			    // Example: 1.2 times 0.8 gives 0.96, which is at or below 1, so the matrix resets.
			    // Pinching in from 1 never shrinks below the normal size.
			    currentScale = currentScale * scaleFactor;
				if (currentScale > 1.0f) {
					if (pivotX == 0) {
						pivotX = getWidth() / 2.0f;
					}
					if (pivotY == 0) {
						pivotY = getHeight() / 2.0f;
					}
					mCurrentMatrix.postScale(scaleFactor, scaleFactor, pivotX,
							pivotY);
					invalidate();
				} else {
					reset();
				}
				return true;
			}
		};
		scaleDetector = new ScaleGestureDetector(getContext(),
				onScaleGestureListener);
		mCurrentMatrix = new Matrix();

		//手势监听  
		GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
			@Override
			public void onLongPress(MotionEvent event) {
				if(longPressListener != null){
					longPressListener.onLongPress();
				}
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if(clickListener != null){
					clickListener.onSingleTap();
				}
				return true;
			}
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
					float distanceY) {
				if (currentScale > 1) {
					// Pans only while zoomed. The distances are negated because onScroll reports
					// previous minus current position.
					mCurrentMatrix.postTranslate(-distanceX, -distanceY);
					invalidate();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent event) {
				if(longPressListener != null){
					longPressListener.onDoubleTap();
				}
				
				// Only notifies; the zoom is not changed here.
				return super.onDoubleTap(event);
			}

			};
		gestureDetector = new GestureDetector(getContext(),
				simpleOnGestureListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The matrix wraps only the superclass drawing, and the canvas is restored afterwards.
		int save = canvas.save();
		canvas.concat(mCurrentMatrix);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (canScale) {
			scaleDetector.onTouchEvent(event);
		}

		// Skipped during a pinch so the pinching fingers do not pan or fire taps.
		if (!scaleDetector.isInProgress() || !canScale) {
			gestureDetector.onTouchEvent(event);
		}
		
		// Always consumes, so the rest of each gesture is delivered here.
		return true;
	}

	public void reset() {
		mCurrentMatrix.reset();
		currentScale = 1.0f;
		invalidate();
	}

	/**
	 * Example: at scale 1, zoomBy(1.5) gives 1.5; a second call resets to 1.
	 */
	public void toggleZoom() {
		if (currentScale > 1.0f) {
			reset();
		} else {
			zoomBy(1.5f);
		}
	}

	public void zoomBy(float scaleFactor) {
		currentScale = currentScale * scaleFactor;
		if (pivotX == 0) {
			pivotX = getWidth() / 2.0f;
		}
		if (pivotY == 0) {
			pivotY = getHeight() / 2.0f;
		}
		mCurrentMatrix.postScale(scaleFactor, scaleFactor, pivotX, pivotY);
		invalidate();
	}

	public void setOnLongPressListener(OnLongPressListener longPressListener) {
		this.longPressListener = longPressListener;
	}
	
	

	/**
	 * Overload taking ZoomOnClickListener, separate from View's own click listener.
	 */
	public void setOnClickListener(ZoomOnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setCanScalable(boolean canScale) {
		this.canScale = canScale;
	}
	
	
}
