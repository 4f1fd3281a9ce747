/*
 * Draws a segmented recording progress bar on a rounded background. Each ClipBean in the list is
 * drawn left to right, with a width proportional to its time interval over mMaxDuration. Its color
 * depends on its state: 0 for recording, 1 for paused with a 2 px marker, and 2 for pending. A
 * marker shows the minimum duration until progress reaches it, and a blinking cursor sits at the
 * end. A Handler redraws the view every 33 ms while the window is visible. Recorder code drives
 * the list through add, recording, changeState and remove.
 */
package com.rentafen.video.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.rentafen.android.framework.utils.DpUtils;
import com.rentafen.video.R;
import com.zenvelor.recorder.wrapper.ui.ClipBean;

import java.util.LinkedList;
import java.util.List;

/**
 * 进度条view
 */
public class ProgressView extends View {

    /**
     * Vertical insets, in pixels, of every bar rectangle from the view's top and bottom edges.
     */
    private int paddingTop = 4;
    private int paddingBottom = 4;

    private Bitmap mCursorBitmap = null;
    private volatile boolean mIsRecording = false;// 是否正在录制
    private final LinkedList<ClipBean> mProgressClipList = new LinkedList<>();

    private Paint mBkgPaint; // 背景画笔
    private Paint mPaint;    // 进度画笔
    private Paint mMinPaint; // 最小时长
    private Paint mPausedPaint;    // 分段暂停点
    /**
     * Right edge of the last clip, recomputed on every draw. It places the cursor and decides
     * whether the minimum marker is drawn.
     */
    private int mTotalWidth = 0;// 所有进度总长度

    /**
     * Compared against the summed clip time intervals, so it uses the same unit as those
     * intervals.
     */
    private int mMaxDuration = 20000;// 最大录制时间
    private int mMinDuration = 0;// 最小时长
    private int mMinPoint;//最小时长的位置
    /**
     * Not the display width: onDraw sets it to the view width plus 30.
     */
    private int mScreenWidth;

    private Handler mHandler;// 光标刷新UIhandler
    private boolean mCursorVisible;// 光标刷新标志位

    private Context mContext;
    private int mCursorId;//光标
    private int mProgressColor;// 一个clip的画笔渲染颜色
    private int mBackgroundColor;// 背景颜色
    private int mPendingColor;
    private int mMinPointColor;
    private Paint mPendingPaint;

    /**
     * This constructor has no attributes, so initAttribute applies the default cursor and colors;
     * mContext stays null.
     */
    public ProgressView(Context context) {
        super(context);
        initAttribute(context, null);
        instantiate(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initAttribute(context, attrs);
        instantiate(context);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initAttribute(context, attrs);
        instantiate(context);
    }

    private void initAttribute(Context context, AttributeSet attrs) {
        // Each attribute falls back to a resource default when absent, and the array is recycled
        // right after reading.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.zenvelor_progress_style);
        mCursorId = typedArray.getResourceId(R.styleable.zenvelor_progress_style_zenvelor_cursorImage, R.mipmap.zenvelor_recorder_progress_cursor);
        mProgressColor = typedArray.getColor(R.styleable.zenvelor_progress_style_zenvelor_progressColor, getResources().getColor(R.color.broker_recorder_progress_pink));
        mBackgroundColor = typedArray.getColor(R.styleable.zenvelor_progress_style_zenvelor_backgroundColor, getResources().getColor(R.color.broker_recorder_progress_bg));
        mPendingColor = typedArray.getColor(R.styleable.zenvelor_progress_style_zenvelor_pendingColor, getResources().getColor(R.color.zenvelor_recorder_progress_pendding));
        mMinPointColor = typedArray.getColor(R.styleable.zenvelor_progress_style_zenvelor_minPointColor, getResources().getColor(R.color.broker_recorder_progress_pause));
        typedArray.recycle();
    }

    private void instantiate(Context context) {
        // 初始化画笔定义
        mBkgPaint = new Paint();
        mPaint = new Paint();
        mMinPaint = new Paint();
        mPausedPaint = new Paint();
        mPendingPaint = new Paint();
        mTotalWidth = 0;
        mHandler = new Handler();
        mCursorVisible = false;
        // Decoded once from the attribute or default resource and scaled into a 32 px wide box on
        // every draw.
        mCursorBitmap = BitmapFactory.decodeResource(context.getResources(), mCursorId);
        // 设置画笔
        mBkgPaint.setStyle(Paint.Style.FILL);
        mBkgPaint.setColor(mBackgroundColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mProgressColor);
        mPausedPaint.setStyle(Paint.Style.FILL);
        // The pause marker color comes from a fixed resource and cannot be styled.
        mPausedPaint.setColor(getResources().getColor(R.color.zenvelor_recorder_progress_pause));
        mMinPaint.setStyle(Paint.Style.FILL);
        mMinPaint.setColor(mMinPointColor);
        mPendingPaint.setStyle(Paint.Style.FILL);
        mPendingPaint.setColor(mPendingColor);
        // 启动光标与进度的定时刷新
        mHandler.postDelayed(mInvalidateRunnable, 33);
    }

    @Override
    protected void onDetachedFromWindow() {
        Log.d("NYF", "onDetachedFromWindow");
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // 在onWindowVisibilityChanged中对condition进行相应处理，保证只有真正可视的时候才执行绘制
        if (mHandler != null && (visibility == View.INVISIBLE || visibility == View.GONE)) {
            mHandler.removeCallbacks(mInvalidateRunnable);
        } else {
            mHandler.postDelayed(mInvalidateRunnable, 33);
        }
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recomputed while either value is zero. With mMinDuration 0, mMinPoint stays 0, so this
        // runs on every frame. For example, a 690 px view gives mScreenWidth 720, and min 3000
        // with max 15000 gives mMinPoint round(720 * 3000 / 15000) = 144.
        if (mScreenWidth == 0 || mMinPoint == 0) {
            mScreenWidth = getWidth() + 30;
            mMinPoint = Math.round(mScreenWidth * 1.0f * mMinDuration / mMaxDuration);
        }
        RectF bg = new RectF(0, paddingTop, getMeasuredWidth(), getMeasuredHeight() - paddingBottom);
        float size = DpUtils.dpToPx(2);
        canvas.drawRoundRect(bg, size, size, mBkgPaint);

        int clipFrontPosition = 0;
        int radioWidth = 0;
        long totalDuration = 0;
        boolean isFirstPendingClip = false;//是否存在pending片段
        if (mProgressClipList != null && !mProgressClipList.isEmpty()) {
            // A 16 px rounded start cap in progress color. Clips begin at x = 15, so the cap
            // overlaps the first clip by one pixel.
            canvas.drawRoundRect(new RectF(0, paddingTop, 16, getMeasuredHeight() - paddingBottom), size, size, mPaint);//起点圆角
            clipFrontPosition += 15;
            // 状态: 0 录制中, 1 暂停, 2 pending
            mIsRecording = mProgressClipList.get(mProgressClipList.size() - 1).getState() == 0;
            for (ClipBean clip : mProgressClipList) {
                radioWidth = clipFrontPosition;
                // For example, an interval of 5000 with mScreenWidth 720 and max 20000 adds 180 px
                // after the previous clip's end.
                radioWidth += (int) ((clip.getTimeInterval() * mScreenWidth / mMaxDuration));   // 进度条的比例
                totalDuration += clip.getTimeInterval();
                // Once the summed intervals reach the maximum, this clip's right edge is pinned to
                // mScreenWidth, whatever its own width would be.
                if (totalDuration >= mMaxDuration) {
                    radioWidth = mScreenWidth;
                }
                switch (clip.getState()) {
                    case 0:
                        canvas.drawRect(clipFrontPosition, paddingTop, radioWidth, getMeasuredHeight() - paddingBottom, mPaint);
                        // Saved so the cursor can follow the clip created by add, even when it is
                        // not the last clip.
                        mCurRecordingWidth = radioWidth;
                        break;
                    case 1:
                        canvas.drawRect(clipFrontPosition, paddingTop, radioWidth, getMeasuredHeight() - paddingBottom, mPaint);
                        canvas.drawRect(radioWidth - 2, paddingTop, radioWidth, getMeasuredHeight() - paddingBottom, mPausedPaint);
                        break;
                    case 2:
                        // Any pending clip stops the blinking cursor in the branch where no add
                        // index is active.
                        isFirstPendingClip = true;
                        canvas.drawRect(clipFrontPosition, paddingTop, radioWidth, getMeasuredHeight() - paddingBottom, mPendingPaint);
                        break;
                    default:
                        break;
                }
                clipFrontPosition = radioWidth;
            }
            mTotalWidth = clipFrontPosition;
        } else {
            mTotalWidth = 0;
        }
        if (mTotalWidth < mMinPoint) {
            // An 8 px wide marker at the minimum-duration position, hidden once the progress
            // passes it.
            canvas.drawRect(mMinPoint, paddingTop, mMinPoint + 8, getMeasuredHeight() - paddingBottom, mMinPaint);
        }
        // With no add index active, the cursor blinks at the end of the progress, or stays on
        // while the last clip records. Otherwise it is always drawn at the end of the clip being
        // recorded, spanning x - 20 to x + 12.
        if (mCurRecordingIndex == -1) {
            if ((mCursorVisible && !isFirstPendingClip) || mIsRecording) {// 绘制Cursor
                canvas.drawBitmap(mCursorBitmap, null, new Rect(mTotalWidth - 20, paddingTop, mTotalWidth + 12, getMeasuredHeight() - paddingBottom), null);
            }
        } else {
            canvas.drawBitmap(mCursorBitmap, null, new Rect(mCurRecordingWidth - 20, paddingTop, mCurRecordingWidth + 12, getMeasuredHeight() - paddingBottom), null);
        }
    }

    //刷新ui
    private Runnable mInvalidateRunnable = new Runnable() {
        // Adds 33 per tick and toggles the cursor once it exceeds 500. That happens after 16
        // ticks, since 16 * 33 = 528, or about every half second.
        int cursorTime = 0;

        @Override
        public void run() {
            // 进度条刷新频率
            cursorTime += 33;
            // cursor刷新频率
            if (cursorTime > 500) {
                cursorTime = 0;
                mCursorVisible = !mCursorVisible;
            }
            // Reposted before invalidate, so the loop continues until onWindowVisibilityChanged
            // removes it.
            mHandler.postDelayed(mInvalidateRunnable, 33);
            invalidate();
        }
    };

    /**
     * Inserts a zero-length clip in recording state and makes it the tracked recording clip.
     * LinkedList.add throws unless 0 <= index <= size.
     */
    public void add(int index) {
        synchronized (mProgressClipList) {
            mCurRecordingIndex = index;
            ClipBean newClip = new ClipBean();
            newClip.setState(0);
            newClip.setTimeInterval(0);
            mProgressClipList.add(index, newClip);
        }
    }

    public void remove(int index) {
        synchronized (mProgressClipList) {
            // The index must exist, or LinkedList throws.
            mProgressClipList.remove(index);
        }
    }

    private int mCurRecordingWidth = 0;
    /**
     * -1 means no clip added through add is being tracked for the cursor.
     */
    private int mCurRecordingIndex = -1;

    /**
     * Clamps the index into the list, so with 3 clips an index of 5 updates clip 2. An empty list
     * is left unchanged.
     */
    public void recording(int clipIndex, long duration) {
        if (mProgressClipList.size() > 0) {
            int newIndex = clipIndex;
            if (clipIndex > mProgressClipList.size() - 1) {
                newIndex = mProgressClipList.size() - 1;
            }
            if (newIndex < 0) {
                newIndex = 0;
            }
            mProgressClipList.get(newIndex).setTimeInterval(duration);
        }
    }

    public void changeState(int index, int state) {
        // Pausing the tracked clip returns the cursor to its end-of-progress mode. The index is
        // not clamped here.
        if (state == 1 && index == mCurRecordingIndex) {
            mCurRecordingIndex = -1;
        }
        mProgressClipList.get(index).setState(state);
    }

    public void setMaxDuration(int max) {
        mMaxDuration = max;
        // Before the first draw mScreenWidth is 0, so this yields 0 and onDraw recomputes the
        // marker position.
        mMinPoint = Math.round(mScreenWidth * 1.0f * mMinDuration / mMaxDuration);
    }

    public void setMinDuration(int min) {
        mMinDuration = min;
        mMinPoint = Math.round(mScreenWidth * 1.0f * mMinDuration / mMaxDuration);
    }

    /**
     * Returns the live list itself, so changes to it show up on the next redraw.
     */
    public List<ClipBean> getProgressClipList() {
        return mProgressClipList;
    }
}
