/*
 * ImageView in MATRIX scale type that fits its drawable once after the first layout, then supports
 * pinch zoom and finger panning. onGlobalLayout centers the image and sets the fit scale as
 * minScale. onScale keeps the scale between that and four times it. onTouch feeds the scale
 * detector, then pans by the motion of the fingers' average point once past touch slop. Every
 * gesture post-multiplies the single drawMatrix and then corrects it against the view bounds
 * before applying it. getMatrixRectF gives the on-screen image rectangle used by every correction.
 */
package com.rentafen.android.framework.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * 支持多点触摸和缩放
 * 
 */
public class ZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener,
		View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

	/**
	 * The fit scale from onGlobalLayout and the lower zoom limit. midScale is twice it and
	 * maxScale four times it.
	 */
	private float minScale;
	/**
	 * 默认中间缩放值
	 */
	private float midScale;

	/**
	 * 默认最大缩放值
	 */
	private float maxScale;

	/**
	 * 用于缩放的手势探测器
	 */
	private ScaleGestureDetector scaleDetector;

	/**
	 * 是否还需要初始化缩放
	 */
	private boolean needsInitialFit = true;

	/**
	 * 用于缩放的矩阵
	 */
	private Matrix drawMatrix = new Matrix();

	public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		// setImageMatrix only takes effect with the MATRIX scale type.
		super.setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, this);
		setOnTouchListener(this);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Layout callbacks run while the view is attached and are removed on detach.
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

	/**
	 * 确定图片多大需要放大，多大需要缩放
	 */
	@Override
	public void onGlobalLayout() {
		// Runs once. If there is no drawable yet, the flag stays true and the fit is retried on
		// the next layout.
		if (!needsInitialFit) {
			return;
		}

		int width = getWidth();
		int height = getHeight();
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}

		int dwidth = d.getIntrinsicWidth();
		int dheight = d.getIntrinsicHeight();
		float scale = 1;
		// Example: view 1080x1920 with an 800x3000 drawable is a tall image, so scale = 1920/3000
		// = 0.64. When no branch matches, the scale stays 1.
		if (dwidth < width && dheight > height) { //宽度安排 竖图
			scale = height * 1.0f / dheight; //显示全高
		} else if (dwidth > width && dheight < height){ //高度安排 横图
			scale = width * 1.0f / dwidth; //显示全宽
		}else if (dwidth > width && dheight > height){ //超大的图····
			scale =  Math.min(width * 1.0f / dwidth, height * 1.0f / dheight);//缩小到全高
		}
		minScale = scale;
		maxScale = minScale * 4;
		midScale = minScale * 2;
		
		// The drawable is centered first, then scaled about the view center. For the example
		// above, dx = 540-400 = 140, dy = 960-1500 = -540, then scale 0.64 about (540, 960).
		int dx = width / 2 - dwidth / 2;
		int dy = height / 2 - dheight / 2;
		drawMatrix.postTranslate(dx, dy);
		drawMatrix.postScale(minScale, minScale, width / 2, height / 2);
		setImageMatrix(drawMatrix);
		
		needsInitialFit = false;
	}

	/**
	 * MSCALE_X equals the zoom because only uniform scales and translations are ever applied.
	 */
	public float getScale() {
		float[] values = new float[9];
		drawMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	
	private boolean canDragHorizontal;

	private boolean canDragVertical;
	
	/**
	 * 配合缩放，将图片移动到边界
	 */
	private void adjustTranslationToBounds() {
		// An axis larger than the view has any gap at its edges removed. An axis smaller than the
		// view is centered. Example: rect width 500, right 700, view width 1080 gives deltaX =
		// 540-700+250 = 90, which moves the center to 540.
		RectF rect = getMatrixRectF(); //获得图片真实的块的信息
		
		int width = getWidth();
		int height = getHeight();
		float deltaX = 0, deltaY = 0;

		if (rect.width() > width) {
			if (rect.left > 0) {
				deltaX = -rect.left;
			}
			if (rect.right < width) {
				deltaX = width - rect.right;
			}
		}

		if (rect.height() > height) {
			if (rect.top > 0) {
				deltaY = -rect.top;
			}
			if (rect.bottom < height) {
				deltaY = height - rect.bottom;
			}
		}

		// 如果宽或高小于显示区域，则让其居中
		if (rect.width() < width) {
			deltaX = width / 2 - rect.right + rect.width() / 2;
		}
		if (rect.height() < height) {
			deltaY = height / 2 - rect.bottom + rect.height() / 2;
		}
		drawMatrix.postTranslate(deltaX, deltaY);
	}

	/**
	 * Maps the drawable's intrinsic bounds through drawMatrix. It returns an empty rect when there
	 * is no drawable.
	 */
	private RectF getMatrixRectF() {
		Matrix matrix = drawMatrix;
		RectF rect = new RectF();
		Drawable d = getDrawable();
		if (d != null) {
			rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			matrix.mapRect(rect);
		}
		return rect;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {

		float scale = getScale();
		float scaleFactor = detector.getScaleFactor();

		if (getDrawable() == null) {
			return true;
		}

		// Acts only when zooming in below the max or out above the min, and clamps the factor.
		// Example: scale 0.64, max 2.56, factor 5 gives 3.2, so the factor becomes 4 and the scale
		// lands on 2.56.
		if ((scale < maxScale && scaleFactor > 1.0f)
				|| (scale > minScale && scaleFactor < 1.0f)) {
			if (scaleFactor * scale < minScale) {
				scaleFactor = minScale / scale;
			}

			if (scaleFactor * scale > maxScale) {
				scaleFactor = maxScale / scale;
			}
			drawMatrix.postScale(scaleFactor, scaleFactor,
					detector.getFocusX(), detector.getFocusY());
			adjustTranslationToBounds();
			setImageMatrix(drawMatrix);
		}
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	/**
	 * 上次手指数量
	 */
	private int lastPointerCount;

	/**
	 * 上次触摸事件中的焦点坐标
	 */
	private float lastFocusX;
	private float lastFocusY;

	/**
	 * 移动相关信息
	 */
	private boolean isDragging;
	private int mTouchSlop;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The scale detector sees every event. Panning below still runs during a pinch, using the
		// midpoint of the fingers.
		scaleDetector.onTouchEvent(event);

		// 手指的中心点
		float focusX = 0;
		float focusY = 0;
		int pointerCount = event.getPointerCount();
		for (int i = 0; i < pointerCount; i++) {
			focusX += event.getX(i);
			focusY += event.getY(i);
		}
		focusX /= pointerCount;
		focusY /= pointerCount;
		// A change in finger count re-anchors the focus, so adding or lifting a finger does not
		// jump the image, and the slop has to be passed again.
		if (lastPointerCount != pointerCount) {
			isDragging = false;
			lastFocusX = focusX;
			lastFocusY = focusY;
		}
		lastPointerCount = pointerCount;

		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float dx = focusX - lastFocusX;
			float dy = focusY - lastFocusY;
			if (!isDragging) {
				// lastFocus is updated on every move, so this compares a single move step against
				// the slop.
				isDragging = isDragBeyondSlop(dx, dy);
			}
			if (isDragging) {
				RectF rectF = getMatrixRectF();
				if (getDrawable() != null) {
					canDragHorizontal = true;
					canDragVertical = true;
					// 图宽小于控件宽时，不允许横向移动
					if (rectF.width() < getWidth()) {
						canDragHorizontal = false;
						dx = 0;
					}
					// 图高小于控件高时，不允许纵向移动
					if (rectF.height() < getHeight()) {
						canDragVertical = false;
						dy = 0;
					}
					drawMatrix.postTranslate(dx, dy);
					keepInBounds();
					setImageMatrix(drawMatrix);
				}

			}
			lastFocusX = focusX;
			lastFocusY = focusY;
			break;
		case MotionEvent.ACTION_UP:
			// A pointer count of 0 makes the next event's count differ, which re-anchors the
			// focus.
			lastPointerCount = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			lastPointerCount = 0;
			break;
		}
		return true;
	}

	/**
	 * 当图片超出边界时，将其移回
	 */
	private void keepInBounds() {
		// Like adjustTranslationToBounds, but only on draggable axes and without centering.
		RectF rect = getMatrixRectF();
		float deltaX = 0, deltaY = 0;
		if (canDragVertical) {
			if (rect.top > 0) {
				deltaY = -rect.top;
			}
			if (rect.bottom < getHeight()) {
				deltaY = getHeight() - rect.bottom;
			}
		}
		if (canDragHorizontal) {
			if (rect.left > 0) {
				Log.d("TAG", "left = " + getLeft());
				deltaX = -rect.left;
			}
			if (rect.right < getWidth()) {
				deltaX = getWidth() - rect.right;
			}
		}
		drawMatrix.postTranslate(deltaX, deltaY);
	}

	/**
	 * 判断是否是拖动
	 */
	private boolean isDragBeyondSlop(float dx, float dy) {
		return Math.sqrt(dx * dx + dy * dy) > mTouchSlop;
	}

}
