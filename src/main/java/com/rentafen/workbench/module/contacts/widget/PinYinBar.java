package com.rentafen.workbench.module.contacts.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.rentafen.workbench.module.contacts.model.PinYinModel;

import java.util.List;

/**
 * Vertical letter index (A to Z and #) beside a pinyin-sorted list. Touching a letter shows it in
 * the hint view and scrolls the list to the first item filed under that letter.
 */
public class PinYinBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private Paint paint;
    private int textColor = Color.parseColor("#FF666666");
    private int pressedColor = Color.parseColor("#FFFF6600");
    private int touchedIndex = -1;

    private TextView hintView;
    /**
     * With real index on, a letter scrolls to the first item whose first pinyin is that letter. Off,
     * it scrolls to the first item at or after that letter in A to Z order.
     */
    private boolean needRealIndex = false;
    private LinearLayoutManager layoutManager;
    private List<? extends PinYinModel> sourceData;

    public PinYinBar(Context context) {
        super(context);
        init();
    }

    public PinYinBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinYinBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public PinYinBar setHintView(TextView hintView) {
        this.hintView = hintView;
        return this;
    }

    public PinYinBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        return this;
    }

    public PinYinBar setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public PinYinBar setSourceData(List<? extends PinYinModel> sourceData) {
        this.sourceData = sourceData;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cellHeight = height / (float) LETTERS.length;
        float x = getWidth() / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baselineOffset = (cellHeight - metrics.bottom - metrics.top) / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchedIndex ? pressedColor : textColor);
            canvas.drawText(LETTERS[i], x, getPaddingTop() + cellHeight * i + baselineOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            return false;
        }
        int index = (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != touchedIndex) {
                    touchedIndex = index;
                    showHint(LETTERS[index]);
                    scrollToLetter(LETTERS[index]);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                hideHint();
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void showHint(String letter) {
        if (hintView != null) {
            hintView.setText(letter);
            hintView.setVisibility(VISIBLE);
        }
    }

    private void hideHint() {
        if (hintView != null) {
            hintView.setVisibility(GONE);
        }
    }

    private void scrollToLetter(String letter) {
        if (layoutManager == null || sourceData == null || sourceData.isEmpty()) {
            return;
        }
        int position = -1;
        for (int i = 0; i < sourceData.size(); i++) {
            String first = sourceData.get(i).getFirstPinYin();
            if (TextUtils.isEmpty(first)) {
                continue;
            }
            if (needRealIndex) {
                if (TextUtils.equals(first, letter)) {
                    position = i;
                    break;
                }
            } else if (indexOf(first) >= indexOf(letter)) {
                position = i;
                break;
            }
        }
        if (position >= 0) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    private static int indexOf(String letter) {
        for (int i = 0; i < LETTERS.length; i++) {
            if (LETTERS[i].equalsIgnoreCase(letter)) {
                return i;
            }
        }
        return LETTERS.length - 1;
    }
}
