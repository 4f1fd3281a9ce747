package com.rentafen.android.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentafen.android.framework.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the follow-up label views out left to right and wraps them onto new lines, with marginX between labels
 * of a line and marginY between lines.
 */
public class LabelLayout extends ViewGroup {

    private int marginX;
    private int marginY;
    private List<TextView> textViews = new ArrayList<>();

    public LabelLayout(Context context) {
        super(context);
    }

    public LabelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelLayout);
        marginX = a.getDimensionPixelOffset(R.styleable.LabelLayout_marginX, 0);
        marginY = a.getDimensionPixelOffset(R.styleable.LabelLayout_marginY, 0);
        a.recycle();
    }

    /**
     * Replaces the shown labels with the given views, in list order.
     */
    public void setTextViews(List<TextView> views) {
        removeAllViews();
        textViews = new ArrayList<>(views);
        for (TextView textView : textViews) {
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Deselects every label.
     */
    public void clearAll() {
        for (TextView textView : textViews) {
            textView.setSelected(false);
        }
    }

    /**
     * Stops the labels from taking clicks, e.g. once the follow-up can no longer be edited; their
     * selected state stays as it is.
     */
    public void disableLabels() {
        for (TextView textView : textViews) {
            textView.setEnabled(false);
            textView.setClickable(false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (lineWidth > 0 && lineWidth + marginX + childWidth > maxWidth) {
                // Wraps onto a new line.
                usedWidth = Math.max(usedWidth, lineWidth);
                height += lineHeight + marginY;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += (lineWidth > 0 ? marginX : 0) + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        usedWidth = Math.max(usedWidth, lineWidth);
        height += lineHeight;

        int measuredWidth = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(usedWidth + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        setMeasuredDimension(measuredWidth,
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + marginY;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + marginX;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
