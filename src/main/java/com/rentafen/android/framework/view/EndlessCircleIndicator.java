package com.rentafen.android.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per item, under an endless pager: the pager's position modulo the count
 * picks the highlighted dot, so position 7 of 3 items lights the second dot.
 */
public class EndlessCircleIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint paintNormal = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float radius;
    private float spacing;

    private int count;
    private int currentPage;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;

    public EndlessCircleIndicator(Context context) {
        this(context, null);
    }

    public EndlessCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
        paintNormal.setStyle(Paint.Style.FILL);
        paintNormal.setColor(0x66FFFFFF);
        paintSelected.setStyle(Paint.Style.FILL);
        paintSelected.setColor(0xFFFFFFFF);
    }

    /**
     * The number of real items, i.e. of dots.
     */
    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    /**
     * Follows the pager's page changes. A listener set with setOnPageChangeListener is told of
     * them too.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.setOnPageChangeListener(this);
        currentPage = count > 0 ? viewPager.getCurrentItem() % count : 0;
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * spacing + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        float totalWidth = count * 2 * radius + (count - 1) * spacing;
        float left = (getWidth() - totalWidth) / 2f + radius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float cx = left + i * (2 * radius + spacing);
            canvas.drawCircle(cx, cy, radius, i == currentPage ? paintSelected : paintNormal);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = count > 0 ? position % count : 0;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
