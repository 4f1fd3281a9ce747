/*
 * Draws a straight line beside each visible RecyclerView child. The line can come from the theme's
 * listDivider drawable, from a solid paint colour, or from both. getItemOffsets reserves
 * mDividerHeight pixels next to every item, and onDraw paints into that strip. VERTICAL
 * orientation draws vertical lines to the right of each child; HORIZONTAL draws horizontal lines
 * below it. Both constructors load the theme drawable, and the four-argument one also sets the
 * thickness and a fill paint.
 */
package com.rentafen.workbench.module.batrelease.fragment.releaselog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private Paint mPaint;
    private Drawable mDivider;
    private int mDividerHeight = 2;//分割线高度，默认为2px
    private int mOrientation;//分割线的方向：LinearLayoutManager.VERTICAL或LinearLayoutManager.HORIZONTAL
    /**
     * The single-entry attribute set, which is why the drawable is read at index 0.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};



    /**
     * Throws IllegalArgumentException for any orientation other than the two LinearLayoutManager
     * constants. This form leaves mPaint null and the thickness at 2px.
     */
    public RecycleViewDivider(Context context, int orientation) {
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        mOrientation = orientation;

        // The TypedArray is recycled right after the drawable is read. If the theme has no
        // listDivider, mDivider stays null and only the paint (if any) is drawn.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
    }


    /**
     * The theme drawable is still loaded through this(...), so both it and the coloured rectangle
     * are drawn, at the given thickness. For example, (ctx, HORIZONTAL, 1, color) gives 1px rows.
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        this(context, orientation);
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    //获取分隔条的尺寸 这个方法是为每个item设置offset，默认是0,
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item, including the last, gets mDividerHeight of space where its line is drawn:
        // to its right for VERTICAL, below it otherwise.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, mDividerHeight, 0);
        } else {
            outRect.set(0, 0, 0, mDividerHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (mOrientation == LinearLayoutManager.VERTICAL) {//画竖直线
            drawVertical(c, parent);
        } else {
            //画水平线
            drawHorizontal(c, parent);
        }
    }

    /**
     * Each line spans the padded width and starts just under the child's bottom margin. For
     * example, a child with bottom 100, bottomMargin 8 and a thickness of 2 gets a line from y=108
     * to y=110.
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;

            final int bottom = top + mDividerHeight;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }

            // The paint rectangle is drawn after the drawable, so where both exist the paint
            // colour covers the drawable.
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

    /**
     * Mirror of drawHorizontal: each line spans the padded height and starts at the child's right
     * edge plus its rightMargin, mDividerHeight pixels wide.
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight()
                - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDividerHeight;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

}
