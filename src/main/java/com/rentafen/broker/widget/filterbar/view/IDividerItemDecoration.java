/*
 * Draws plain divider lines between the items of a RecyclerView laid out by a LinearLayoutManager.
 * getItemOffsets reserves dividerSize pixels below each item (vertical) or to its right
 * (horizontal), and onDraw fills that gap with a rectangle in the chosen colour, drawn beneath the
 * items. When drawLastDivider is false, the adapter's last item gets neither the space nor the
 * line. Any other layout manager type fails the casts on both paths.
 */
package com.rentafen.broker.widget.filterbar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rentafen.broker.widget.R;

/**
 * RecyclerView 分割线
 */
public class IDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Only VERTICAL or HORIZONTAL is accepted; the full constructor throws for any other value.
     */
    private int mOrientation = LinearLayoutManager.VERTICAL;

    /**
     * 分割线绘制
     */
    private Paint mPaint;

    /**
     * 分割线尺寸
     */
    private int dividerSize = 1;


    /**
     * 是否绘制最后分割
     */
    private boolean drawLastDivider = true;

    public IDividerItemDecoration(Context context) {
        this(context, LinearLayoutManager.VERTICAL);
    }

    /**
     * @param orientation 分割线方向，RecycleView有水平和竖直方向
     */
    public IDividerItemDecoration(Context context, int orientation) {
        // Defaults to a 1px divider in uiAjkLineColor that is drawn after the last item too.
        this(context, orientation, 1, R.color.uiAjkLineColor, true);
    }


    /**
     * @param orientation       分割线方向
     * @param dividerSize       分割线尺寸
     * @param dividerColorRes   分割线颜色
     * @param drawLastDivider   是否绘制最后分割
     */
    public IDividerItemDecoration(Context context, int orientation, int dividerSize, @ColorRes int dividerColorRes, boolean drawLastDivider) {
        this.dividerSize = dividerSize;
        this.mOrientation = orientation;
        this.drawLastDivider = drawLastDivider;
        // The fields are assigned before this check, but an invalid orientation still aborts
        // construction with IllegalArgumentException.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL)
            throw new IllegalArgumentException("请传入正确的参数");

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The colour resource is resolved once, here, into the shared paint used for every line.
        mPaint.setColor(ContextCompat.getColor(context,dividerColorRes));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Any value other than vertical or horizontal was rejected in the constructor, so the else
        // branch means HORIZONTAL.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int paddingLeft = parent.getPaddingLeft();
        final int paddingRight = parent.getMeasuredWidth() - parent.getPaddingRight();
        // Only attached children are visited, so lines are drawn just for the items currently laid
        // out.
        final int childSize = parent.getChildCount();
        final LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            // getPosition returns the adapter position, so the last-item test matches the
            // adapter's real last item and not merely the last visible child.
            if (drawLastDivider || !(layoutManager.getPosition(child) == layoutManager.getItemCount()-1)) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The line starts below the child's bottom margin and spans the parent's width
                // inside its paddings. For example, child bottom 200, bottomMargin 8 and
                // dividerSize 1 give a rect from y 208 to 209.
                final int top = child.getBottom() + layoutParams.bottomMargin;
                final int bottom = top + dividerSize;
                c.drawRect(paddingLeft, top, paddingRight, bottom, mPaint);
            }
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int paddingTop = parent.getPaddingTop();
        final int paddingButtom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount();
        final LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            if (drawLastDivider || !(layoutManager.getPosition(child) == layoutManager.getItemCount()-1)) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Mirrors the vertical case: the line starts right of the child's right margin and
                // spans the parent's height inside its paddings.
                final int left = child.getRight() + layoutParams.rightMargin;
                final int right = left + dividerSize;
                c.drawRect(left, paddingTop, right, paddingButtom, mPaint);
            }
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // Offsets and drawing use the same last-item test, so no empty gap is left where no line
        // is drawn.
        if (layoutManager.getPosition(view) == layoutManager.getItemCount()-1 && !drawLastDivider){
            // 如果是最后一个不绘制分割线
            outRect.set(0,0,0,0);
        } else {
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                outRect.set(0, 0, 0, dividerSize);
            } else {
                outRect.set(0, 0, dividerSize, 0);
            }
        }
    }
}
